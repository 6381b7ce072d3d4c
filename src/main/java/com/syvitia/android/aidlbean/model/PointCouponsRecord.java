/*
 * Describes one voucher record with an id, a name, an amount and a creation time. These are
 * written to a Parcel as two strings, a double and a long in that order, and the constructor reads
 * them back in the same sequence.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 代金券记录
 */
public class PointCouponsRecord implements Parcelable {

    public String pcId;
    public String pcName;
    /**
     * Kept as a double, so fractional amounts survive parceling unchanged. Binary rounding still
     * applies: for example, 0.1 is not stored exactly.
     */
    public double dPointCoupons; //代金券金额
    public long iCreateTime;

    public PointCouponsRecord() {
    }

    protected PointCouponsRecord(Parcel in) {
        pcId = in.readString();
        pcName = in.readString();
        dPointCoupons = in.readDouble();
        iCreateTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcId);
        dest.writeString(pcName);
        dest.writeDouble(dPointCoupons);
        dest.writeLong(iCreateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PointCouponsRecord> CREATOR = new Creator<PointCouponsRecord>() {
        @Override
        public PointCouponsRecord createFromParcel(Parcel in) {
            return new PointCouponsRecord(in);
        }

        @Override
        public PointCouponsRecord[] newArray(int size) {
            return new PointCouponsRecord[size];
        }
    };
}
