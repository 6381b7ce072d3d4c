/*
 * Holds one key and value pair of longs and carries it through a Parcel, key first and value
 * second. This happens in writeToParcel and in the protected constructor that CREATOR calls.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SettingPair implements Parcelable {
    public long iKey;
    public long iValue;

    public SettingPair() {
    }

    /**
     * Swapping these two reads would silently exchange key and value, since both are longs and the
     * Parcel cannot tell them apart.
     */
    protected SettingPair(Parcel in) {
        iKey = in.readLong();
        iValue = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iKey);
        dest.writeLong(iValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SettingPair> CREATOR = new Creator<SettingPair>() {
        @Override
        public final SettingPair[] newArray(int size) {
            return new SettingPair[size];
        }

        @Override
        public final SettingPair createFromParcel(Parcel in) {
            return new SettingPair(in);
        }
    };
}
