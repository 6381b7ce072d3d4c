/*
 * Carries one advertisement entry through a Parcel: id, type and jump type, a jump description,
 * image URLs and a start/end time window. writeToParcel and the Parcel constructor both use the
 * order long, long, long, string, string, long, long, string, string, and must keep it identical.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvItem implements Parcelable {

    public long iId;
    /**
     * 广告类型（0全屏图片广告）
     */
    public long iAdvType;
    /**
     * 跳转类型
     * 0：无跳转
     * 1：跳转到web
     * 2：跳转到app内部视频页
     */
    public long iJumpType;
    /**
     * pcJumpDesc is stored and parcelled unchanged whatever iJumpType holds; interpreting it by
     * jump type is left to the reader.
     */
    public String pcJumpDesc;
    public String pcAdvImgUrl;
    public long iStartTime;
    public long iEndTime;
    /**
     * The web image and jump URL fields are separate from pcAdvImgUrl and pcJumpDesc and are
     * parcelled last, after the time window.
     */
    public String pcWebAdvImgUrl;
    public String pcWebJumpUrl;

    public AdvItem() {
    }

    /**
     * Reading mirrors writeToParcel; any null string written comes back as null.
     */
    protected AdvItem(Parcel in) {
        iId = in.readLong();
        iAdvType = in.readLong();
        iJumpType = in.readLong();
        pcJumpDesc = in.readString();
        pcAdvImgUrl = in.readString();
        iStartTime = in.readLong();
        iEndTime = in.readLong();
        pcWebAdvImgUrl = in.readString();
        pcWebJumpUrl = in.readString();
    }

    public static final Creator<AdvItem> CREATOR = new Creator<AdvItem>() {
        @Override
        public AdvItem createFromParcel(Parcel in) {
            return new AdvItem(in);
        }

        @Override
        public AdvItem[] newArray(int size) {
            return new AdvItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(iId);
        parcel.writeLong(iAdvType);
        parcel.writeLong(iJumpType);
        parcel.writeString(pcJumpDesc);
        parcel.writeString(pcAdvImgUrl);
        parcel.writeLong(iStartTime);
        parcel.writeLong(iEndTime);
        parcel.writeString(pcWebAdvImgUrl);
        parcel.writeString(pcWebJumpUrl);
    }
}
