/*
 * Moves a page id, a name and an operation type through a Parcel as long, string, long. The Parcel
 * constructor reads them and writeToParcel writes them in that same order, so a change to one list
 * needs the same change in the other.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreBettingPointCouponsInfo implements Parcelable {


    public long iClientPageId;
    public String pcName;
    public long iOpType;           /* 操作类型 */


    /**
     * pcName comes back null when null was written.
     */
    protected MoreBettingPointCouponsInfo(Parcel in) {
        iClientPageId = in.readLong();
        pcName = in.readString();
        iOpType = in.readLong();
    }

    public MoreBettingPointCouponsInfo() {
    }

    public static final Creator<MoreBettingPointCouponsInfo> CREATOR = new Creator<MoreBettingPointCouponsInfo>() {
        @Override
        public MoreBettingPointCouponsInfo createFromParcel(Parcel in) {
            return new MoreBettingPointCouponsInfo(in);
        }

        @Override
        public MoreBettingPointCouponsInfo[] newArray(int size) {
            return new MoreBettingPointCouponsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iClientPageId);
        dest.writeString(pcName);
        dest.writeLong(iOpType);
    }
}
