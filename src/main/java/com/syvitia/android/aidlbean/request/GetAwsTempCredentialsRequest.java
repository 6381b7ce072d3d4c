/*
 * Parcelable request that carries a count and an array of S3ObjInfo entries after the base Request
 * fields. The array is written as a typed array and rebuilt through S3ObjInfo.CREATOR.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.S3ObjInfo;

public class GetAwsTempCredentialsRequest extends Request {
    public long iCount;             //列表个数
    public S3ObjInfo[] ptS3ObjList;	//个数由iCount确定

    public GetAwsTempCredentialsRequest(){
    }

    protected GetAwsTempCredentialsRequest(Parcel in) {
        super(in);
        iCount = in.readLong();
        // The array's own length is stored in the Parcel, so iCount is read as a separate value
        // and does not size the array. A null list comes back as null.
        ptS3ObjList = in.createTypedArray(S3ObjInfo.CREATOR);
    }

    public static final Parcelable.Creator<GetAwsTempCredentialsRequest> CREATOR = new Parcelable.Creator<GetAwsTempCredentialsRequest>() {
        @Override
        public GetAwsTempCredentialsRequest createFromParcel(Parcel in) {
            return new GetAwsTempCredentialsRequest(in);
        }

        @Override
        public GetAwsTempCredentialsRequest[] newArray(int size) {
            return new GetAwsTempCredentialsRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iCount);
        dest.writeTypedArray(ptS3ObjList, flags);
    }
}
