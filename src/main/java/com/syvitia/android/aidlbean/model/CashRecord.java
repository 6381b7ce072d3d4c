/*
 * Stores one cash entry (creation time, status and amount) as a Parcelable, reading and writing
 * the three fields in matching order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CashRecord implements Parcelable{
    public long iCreateTime;
    public long iStatus;
    /**
     * writeFloat keeps the value exactly in the parcel, but a float holds only about seven
     * significant digits. Assigning 123456.78, for example, stores 123456.78125.
     */
    public float fMoney;

    public CashRecord() {
    }

    protected CashRecord(Parcel in) {
        iCreateTime = in.readLong();
        iStatus = in.readLong();
        fMoney = in.readFloat();
    }

    public static final Creator<CashRecord> CREATOR = new Creator<CashRecord>() {
        @Override
        public CashRecord createFromParcel(Parcel in) {
            return new CashRecord(in);
        }

        @Override
        public CashRecord[] newArray(int size) {
            return new CashRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iCreateTime);
        dest.writeLong(iStatus);
        dest.writeFloat(fMoney);
    }
}
