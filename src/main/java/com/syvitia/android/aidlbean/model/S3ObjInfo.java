/*
 * Passes three media-object fields through a Parcel. writeToParcel writes a long, a String and a
 * long, and the protected constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class S3ObjInfo implements Parcelable {

    public long   iMediaType;
    public String pcMediaMd5;
    public long   iMediaLen;

    public S3ObjInfo() {
    }

    /**
     * pcMediaMd5 comes back null if it was written as null.
     */
    protected S3ObjInfo(Parcel in) {
        iMediaType = in.readLong();
        pcMediaMd5 = in.readString();
        iMediaLen = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iMediaType);
        dest.writeString(pcMediaMd5);
        dest.writeLong(iMediaLen);
    }

    /**
     * Zero means the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<S3ObjInfo> CREATOR = new Creator<S3ObjInfo>() {
        @Override
        public final S3ObjInfo[] newArray(int size) {
            return new S3ObjInfo[size];
        }

        @Override
        public final S3ObjInfo createFromParcel(Parcel in) {
            return new S3ObjInfo(in);
        }
    };
}
