/*
 * Wraps a single String so it can travel as a nested Parcelable, as SearchContactItem and
 * ServiceCategoryItem use it. writeToParcel writes the string, and the protected constructor,
 * reached through CREATOR, reads it back.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SKBuiltinString_t implements Parcelable {
    public String pcBuff;

    public SKBuiltinString_t() {
    }

    protected SKBuiltinString_t(Parcel in) {
        // A null pcBuff comes back as null after the round trip.
        pcBuff = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcBuff);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SKBuiltinString_t> CREATOR = new Creator<SKBuiltinString_t>() {
        @Override
        public final SKBuiltinString_t[] newArray(int size) {
            return new SKBuiltinString_t[size];
        }

        @Override
        public final SKBuiltinString_t createFromParcel(Parcel in) {
            return new SKBuiltinString_t(in);
        }
    };
}
