/*
 * Parcelable configuration for one ad space: a type, an id string and three counters, exchanged in
 * the fixed order long, string, long, long, long. writeToParcel and the Parcel constructor must
 * stay in step, since a Parcel carries no field names to realign by.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdSpaceConfItem implements Parcelable {

    /**
     * 广告类型
     * 0：未知广告类型
     * 1：开屏广告
     * 2：直播页弹窗
     */
    public long iAdType;
    public String pcAdSpaceId;
    public long iAdStartPos;
    public long iAdInterval;
    public long iAdLimitCount;

    public AdSpaceConfItem() {
    }

    /**
     * Reads back in writeToParcel's order; a null pcAdSpaceId written there comes back as null.
     */
    protected AdSpaceConfItem(Parcel in) {
        iAdType = in.readLong();
        pcAdSpaceId = in.readString();
        iAdStartPos = in.readLong();
        iAdInterval = in.readLong();
        iAdLimitCount = in.readLong();
    }

    public static final Creator<AdSpaceConfItem> CREATOR = new Creator<AdSpaceConfItem>() {
        @Override
        public AdSpaceConfItem createFromParcel(Parcel in) {
            return new AdSpaceConfItem(in);
        }

        @Override
        public AdSpaceConfItem[] newArray(int size) {
            return new AdSpaceConfItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(iAdType);
        parcel.writeString(pcAdSpaceId);
        parcel.writeLong(iAdStartPos);
        parcel.writeLong(iAdInterval);
        parcel.writeLong(iAdLimitCount);
    }
}
