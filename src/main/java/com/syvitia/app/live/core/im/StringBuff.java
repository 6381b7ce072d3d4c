/*
 * Parcelable wrapper around a single string, which may be null. It is written and read with
 * writeString/readString so it can cross process boundaries. toString returns the raw string, null
 * included.
 */
package com.syvitia.app.live.core.im;

import android.os.Parcel;
import android.os.Parcelable;

public class StringBuff implements Parcelable {
    public static final Creator<StringBuff> CREATOR = new Creator<StringBuff>() {
        @Override
        public StringBuff createFromParcel(Parcel source) {
            return new StringBuff(source);
        }

        @Override
        public StringBuff[] newArray(int size) {
            return new StringBuff[size];
        }
    };
    public String Buff;

    @Override
    public String toString() {
        return Buff;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Buff);
    }

    public StringBuff() {
    }

    /**
     * Reads exactly one string, matching the single writeString in writeToParcel. Any added field
     * must be written and read in the same order.
     */
    protected StringBuff(Parcel in) {
        this.Buff = in.readString();
    }
}
