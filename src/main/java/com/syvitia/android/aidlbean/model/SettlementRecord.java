/*
 * Carries one settlement entry through a Parcel in the order float, long, String, long, double.
 * writeToParcel and the protected constructor that CREATOR calls share this order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SettlementRecord implements Parcelable {
    public float  fCoinCount;
    public long   iCreateTime;
    public String pcSettlementName;
    public long   iRecordType;
    /**
     * fCoinCount keeps float precision and dNobilityCoinCount keeps double precision; each width
     * passes through the Parcel unchanged.
     */
    public double dNobilityCoinCount;

    public SettlementRecord() {
    }

    protected SettlementRecord(Parcel in) {
        // The float takes 4 bytes. Reading it with readDouble would consume half of iCreateTime
        // and shift every later field.
        fCoinCount = in.readFloat();
        iCreateTime = in.readLong();
        pcSettlementName = in.readString();
        iRecordType = in.readLong();
        dNobilityCoinCount = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(fCoinCount);
        dest.writeLong(iCreateTime);
        dest.writeString(pcSettlementName);
        dest.writeLong(iRecordType);
        dest.writeDouble(dNobilityCoinCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SettlementRecord> CREATOR = new Creator<SettlementRecord>() {
        @Override
        public final SettlementRecord[] newArray(int size) {
            return new SettlementRecord[size];
        }

        @Override
        public final SettlementRecord createFromParcel(Parcel in) {
            return new SettlementRecord(in);
        }
    };
}
