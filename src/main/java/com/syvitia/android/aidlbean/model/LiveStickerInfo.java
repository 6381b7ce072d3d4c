/*
 * Describes one sticker: a numeric id followed by four strings for name, description, icon and
 * animation resource, serialised in that order. It is the element type of
 * LiveStickerConf.ptStickerList.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AIDL 接口返回对象 贴纸信息
 */
public class LiveStickerInfo implements Parcelable {
	public long iStickerId;//		贴纸资源id
	public String pcStickerName;//		贴纸名称
	public String pcStickerDesc;//		贴纸描述
	public String pcIcon;//		贴纸图标Url
	public String pcAnimation;//	贴纸资源Url

    public LiveStickerInfo() {
    }

    /**
     * Reads one long, then four strings. The positions must match writeToParcel, because pcIcon
     * and pcAnimation are both strings, and a swap would silently exchange the two URLs without
     * any error.
     */
    protected LiveStickerInfo(Parcel in) {
        iStickerId = in.readLong();
        pcStickerName = in.readString();
        pcStickerDesc = in.readString();
        pcIcon = in.readString();
        pcAnimation = in.readString();
    }

    public static final Creator<LiveStickerInfo> CREATOR = new Creator<LiveStickerInfo>() {
        @Override
        public LiveStickerInfo createFromParcel(Parcel in) {
            return new LiveStickerInfo(in);
        }

        @Override
        public LiveStickerInfo[] newArray(int size) {
            return new LiveStickerInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iStickerId);
        dest.writeString(pcStickerName);
        dest.writeString(pcStickerDesc);
        dest.writeString(pcIcon);
        dest.writeString(pcAnimation);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
