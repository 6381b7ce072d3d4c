/*
 * Carries the same three leading fields as S3ObjInfo, followed by three more strings, and flattens
 * all six through a Parcel. CREATOR calls the protected constructor, which reads them in the long,
 * String, long, String, String, String order that writeToParcel writes.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class S3ObjInfoResp implements Parcelable {
    public long   iMediaType;
    public String pcMediaMd5;
    public long   iMediaLen;
    public String pcObjTypeStr;
    public String pcObjName;
    public String pcMediaData;

    public S3ObjInfoResp() {
    }

    /**
     * A field added here must also be added at the same position in writeToParcel, or every later
     * read lands on the wrong value.
     */
    protected S3ObjInfoResp(Parcel in) {
        iMediaType = in.readLong();
        pcMediaMd5 = in.readString();
        iMediaLen = in.readLong();
        pcObjTypeStr = in.readString();
        pcObjName = in.readString();
        pcMediaData = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iMediaType);
        dest.writeString(pcMediaMd5);
        dest.writeLong(iMediaLen);
        dest.writeString(pcObjTypeStr);
        dest.writeString(pcObjName);
        dest.writeString(pcMediaData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<S3ObjInfoResp> CREATOR = new Creator<S3ObjInfoResp>() {
        @Override
        public final S3ObjInfoResp[] newArray(int size) {
            return new S3ObjInfoResp[size];
        }

        @Override
        public final S3ObjInfoResp createFromParcel(Parcel in) {
            return new S3ObjInfoResp(in);
        }
    };
}
