/*
 * Parcels the result of an account-relation update as two longs followed by two strings, after the
 * inherited Response fields. The constructor and writeToParcel list the same four fields in the
 * same order, which keeps a round trip lossless.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账号关系更新请求(外部账号关联)
 */

public class OpAccountResponse extends Response {
    public static final Parcelable.Creator<OpAccountResponse> CREATOR = new Parcelable.Creator<OpAccountResponse>() {
        @Override
        public OpAccountResponse createFromParcel(Parcel source) {
            return new OpAccountResponse(source);
        }

        @Override
        public OpAccountResponse[] newArray(int size) {
            return new OpAccountResponse[size];
        }
    };

    public long iOpType;
    public long iAuthType;
    public String pcAccount;
    public String pcNickName;

    public OpAccountResponse() {}


    /**
     * A null pcAccount or pcNickName comes back as null, since writeString and readString both
     * carry null.
     */
    protected OpAccountResponse(Parcel in) {
        super(in);
        iOpType = in.readLong();
        iAuthType = in.readLong();
        pcAccount = in.readString();
        pcNickName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iOpType);
        dest.writeLong(iAuthType);
        dest.writeString(pcAccount);
        dest.writeString(pcNickName);
    }
}
