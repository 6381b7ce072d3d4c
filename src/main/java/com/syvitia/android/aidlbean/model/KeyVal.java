/*
 * Parcelable pair of two longs, written as key then value and read back in that order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * key-val属性
 * 
 */
public class KeyVal implements Parcelable {
    public long iKey;
    public long iVal;

    public KeyVal() {
    }

    /**
     * Reading in the opposite order would swap key and value without any error, since both are
     * plain longs.
     */
    protected KeyVal(Parcel in) {
        iKey = in.readLong();
        iVal = in.readLong();
    }

    public static final Creator<KeyVal> CREATOR = new Creator<KeyVal>() {
        @Override
        public KeyVal[] newArray(int size) {
            return new KeyVal[size];
        }

        @Override
        public KeyVal createFromParcel(Parcel in) {
            return new KeyVal(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iKey);
        dest.writeLong(iVal);
    }
}
