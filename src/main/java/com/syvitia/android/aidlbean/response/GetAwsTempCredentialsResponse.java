/*
 * Carries temporary storage credentials, a list of object entries and a server time across a
 * Binder boundary as a Parcelable Response. The protected constructor reads the fields in exactly
 * the order writeToParcel writes them, after the superclass has handled its own part. Any added
 * field must therefore go at the same position in both methods. CREATOR is the entry point the
 * Parcel machinery uses to rebuild instances.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.S3ObjInfoResp;

public class GetAwsTempCredentialsResponse extends Response {
    public String       pcAccessId;
    public String       pcAccessKey;
    public String       pcToken;
    public String       pcBucket;
    public String       pcUrlPrefix;
    public long         iExpires;
    public long         iCount;
    public S3ObjInfoResp[]  ptS3ObjList;
    public long         iServerTime;

    public GetAwsTempCredentialsResponse(){}

    protected GetAwsTempCredentialsResponse(Parcel parcel) {
        super(parcel);
        pcAccessId = parcel.readString();
        pcAccessKey = parcel.readString();
        pcToken = parcel.readString();
        pcBucket = parcel.readString();
        pcUrlPrefix = parcel.readString();
        iExpires = parcel.readLong();
        iCount = parcel.readLong();
        // If the sender's array was null, createTypedArray yields null rather than an empty array.
        // iCount travels separately, and nothing here ties it to the array length.
        ptS3ObjList = parcel.createTypedArray(S3ObjInfoResp.CREATOR);
        iServerTime = parcel.readLong();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(pcAccessId);
        parcel.writeString(pcAccessKey);
        parcel.writeString(pcToken);
        parcel.writeString(pcBucket);
        parcel.writeString(pcUrlPrefix);
        parcel.writeLong(iExpires);
        parcel.writeLong(iCount);
        parcel.writeTypedArray(ptS3ObjList, flags);
        parcel.writeLong(iServerTime);
    }

    public static final Creator<GetAwsTempCredentialsResponse> CREATOR = new Creator<GetAwsTempCredentialsResponse>() {
        @Override
        public GetAwsTempCredentialsResponse createFromParcel(Parcel in) {
            return new GetAwsTempCredentialsResponse(in);
        }

        @Override
        public GetAwsTempCredentialsResponse[] newArray(int size) {
            return new GetAwsTempCredentialsResponse[size];
        }
    };
}
