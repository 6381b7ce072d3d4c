/*
 * Parcelable response carrying a studio id, a target uin and an operation type as longs, after the
 * base Response fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class KickOutUserResponse extends Response {

    public long iStudioId;
    public long iOutUin;
    public long iOpType;

    public KickOutUserResponse() {}

    protected KickOutUserResponse(Parcel in) {
        super(in);
        // These three reads mirror the writes in writeToParcel one for one. A new field has to be
        // appended at the same position in both methods.
        iStudioId = in.readLong();
        iOutUin = in.readLong();
        iOpType = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iStudioId);
        dest.writeLong(iOutUin);
        dest.writeLong(iOpType);
    }

    public static final Creator<KickOutUserResponse> CREATOR = new Creator<KickOutUserResponse>() {
        @Override
        public KickOutUserResponse createFromParcel(Parcel in) {
            return new KickOutUserResponse(in);
        }

        @Override
        public KickOutUserResponse[] newArray(int size) {
            return new KickOutUserResponse[size];
        }
    };
}
