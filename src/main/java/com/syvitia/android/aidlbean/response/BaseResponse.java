/*
 * Parcelable holding a return code, an error message and a sequence number, written and read in
 * that order. It implements Parcelable directly, so there is no superclass state to read first.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

public class BaseResponse implements Parcelable {
    public int iRet;
    public SKBuiltinString_t tErrMsg = new SKBuiltinString_t();
    public long iSeq;

    public BaseResponse() {
    }

    protected BaseResponse(Parcel in) {
        iRet = in.readInt();
        // A null error message written by the sender reads back as null and replaces the default
        // instance.
        tErrMsg = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        iSeq = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iRet);
        dest.writeParcelable(tErrMsg, flags);
        dest.writeLong(iSeq);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BaseResponse> CREATOR = new Parcelable.Creator<BaseResponse>() {
        @Override
        public BaseResponse createFromParcel(Parcel in) {
            return new BaseResponse(in);
        }

        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };
}
