/*
 * Parcels a gift list as a count followed by an array of GiftConfItem, with each element rebuilt
 * through GiftConfItem.CREATOR.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼物列表
 *
 */
public class GiftListConf implements Parcelable {

    /**
     * 礼物列表
     */
    public GiftConfItem[] ptList;


    /**
     * 个数
     */
    public long iCount;

    public GiftListConf() {
    }

    protected GiftListConf(Parcel in) {
        // iCount goes on the wire before ptList even though it is declared after it. The count is
        // a separate long, not derived from the array length, and a null array comes back as null.
        iCount = in.readLong();
        ptList = in.createTypedArray(GiftConfItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iCount);
        dest.writeTypedArray(ptList, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftListConf> CREATOR = new Creator<GiftListConf>() {
        @Override
        public GiftListConf createFromParcel(Parcel in) {
            return new GiftListConf(in);
        }

        @Override
        public GiftListConf[] newArray(int size) {
            return new GiftListConf[size];
        }
    };
}
