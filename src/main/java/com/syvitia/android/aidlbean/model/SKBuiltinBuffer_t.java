/*
 * Wraps a byte array together with a separate int length and moves both through a Parcel, the int
 * first and the array second. This happens in writeToParcel and in the protected constructor that
 * CREATOR calls.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SKBuiltinBuffer_t implements Parcelable {
    public int    iLen;
    public byte[] pcBuff;

    public SKBuiltinBuffer_t() {
    }

    protected SKBuiltinBuffer_t(Parcel in) {
        iLen = in.readInt();
        // createByteArray reads the length prefix that writeByteArray wrote, and returns null if a
        // null array was written. iLen is read on its own and is not compared with the array's
        // size.
        pcBuff = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iLen);
        dest.writeByteArray(pcBuff);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SKBuiltinBuffer_t> CREATOR = new Creator<SKBuiltinBuffer_t>() {
        @Override
        public final SKBuiltinBuffer_t[] newArray(int size) {
            return new SKBuiltinBuffer_t[size];
        }

        @Override
        public final SKBuiltinBuffer_t createFromParcel(Parcel in) {
            return new SKBuiltinBuffer_t(in);
        }
    };
}
