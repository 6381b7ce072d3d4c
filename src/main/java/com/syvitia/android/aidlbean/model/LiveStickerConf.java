/*
 * Wraps a sticker list with its refresh interval and count for transfer through a Parcel. Each
 * array element is handled by LiveStickerInfo's writer and CREATOR.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AIDL 接口返回对象 贴纸配置
 */
public class LiveStickerConf implements Parcelable {
    public long iRefreshTimeLen;//	    自上次拉取的时间,下次拉取的时间(s)
    public long iStickerCount;//			贴纸信息列表的总数量
    public LiveStickerInfo[] ptStickerList;

    protected LiveStickerConf(Parcel in) {
        iRefreshTimeLen = in.readLong();
        iStickerCount = in.readLong();
        // createTypedArray reads the array length and then a presence marker for each slot before
        // calling LiveStickerInfo.CREATOR, so null slots inside the array stay null.
        ptStickerList = in.createTypedArray(LiveStickerInfo.CREATOR);
    }

    public LiveStickerConf() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iRefreshTimeLen);
        dest.writeLong(iStickerCount);
        // flags are forwarded, so each element's writeToParcel receives the same flags as this
        // object.
        dest.writeTypedArray(ptStickerList, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveStickerConf> CREATOR = new Creator<LiveStickerConf>() {
        @Override
        public LiveStickerConf createFromParcel(Parcel in) {
            return new LiveStickerConf(in);
        }

        @Override
        public LiveStickerConf[] newArray(int size) {
            return new LiveStickerConf[size];
        }
    };
}
