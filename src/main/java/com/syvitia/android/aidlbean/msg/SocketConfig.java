/*
 * Parcelable that carries a session key, a long account id and a device ID between processes, in
 * the order key, id, device ID on both write and read.
 */
package com.syvitia.android.aidlbean.msg;

import android.os.Parcel;
import android.os.Parcelable;

public class SocketConfig implements Parcelable {
    /**
     * The 36- and 16-byte sizes hold only for instances built with the no-arg constructor. Reading
     * from a Parcel replaces both arrays with whatever length was written, or with null if null
     * was written.
     */
    public byte[] sSessionKey = new byte[36];
    public long   iUin;
    public byte[] cDeviceID = new byte[16];

    public SocketConfig() {
    }

    protected SocketConfig(Parcel in) {
        sSessionKey = in.createByteArray();
        iUin = in.readLong();
        cDeviceID = in.createByteArray();
    }

    /**
     * Refills an existing instance in place, using the same order as the Parcel constructor, so it
     * must change whenever that constructor does.
     */
    public void readFromParcel(Parcel in) {
        sSessionKey = in.createByteArray();
        iUin = in.readLong();
        cDeviceID = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(sSessionKey);
        dest.writeLong(iUin);
        dest.writeByteArray(cDeviceID);
    }

    public static final Creator<SocketConfig> CREATOR = new Creator<SocketConfig>() {
        @Override
        public SocketConfig createFromParcel(Parcel in) {
            return new SocketConfig(in);
        }

        @Override
        public SocketConfig[] newArray(int size) {
            return new SocketConfig[size];
        }
    };
}
