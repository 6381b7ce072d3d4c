/*
 * Parcelable entry for one level in LVConf's list: level number, experience value and icon,
 * written and read as two longs and a string.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 等级指缀信息
 * 
 */
public class LVInfo implements Parcelable {
    public long iLV;
    public long iExp;
    public String pcIcon;

    public LVInfo() {
    }

    /**
     * createTypedArray in LVConf calls this once per element. The order must match writeToParcel,
     * or every later element in that array would be misread too.
     */
    protected LVInfo(Parcel in) {
        iLV = in.readLong();
        iExp = in.readLong();
        pcIcon = in.readString();
    }

    public static final Creator<LVInfo> CREATOR = new Creator<LVInfo>() {
        @Override
        public LVInfo[] newArray(int size) {
            return new LVInfo[size];
        }

        @Override
        public LVInfo createFromParcel(Parcel in) {
            return new LVInfo(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iLV);
        dest.writeLong(iExp);
        dest.writeString(pcIcon);
    }
}
