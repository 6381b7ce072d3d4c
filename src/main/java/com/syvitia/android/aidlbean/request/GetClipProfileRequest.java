/*
 * Carries a clip id and an operation type as two longs after the base Request data in a Parcel.
 * The Parcel constructor reads them back in the order writeToParcel writes them, and CREATOR calls
 * that constructor.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class GetClipProfileRequest extends Request {

    public long iClipId;
    public long iOpType;

    public GetClipProfileRequest() {
    }

    /**
     * iClipId must be read before iOpType, matching the writes. Otherwise the two values swap
     * silently.
     */
    protected GetClipProfileRequest(Parcel in) {
        super(in);
        iClipId = in.readLong();
        iOpType = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iClipId);
        dest.writeLong(iOpType);
    }

    /**
     * The bare Creator name resolves through the Request supertype, because this file imports no
     * Parcelable.
     */
    public static final Creator<GetClipProfileRequest> CREATOR = new Creator<GetClipProfileRequest>() {
        @Override
        public GetClipProfileRequest createFromParcel(Parcel in) {
            return new GetClipProfileRequest(in);
        }

        @Override
        public GetClipProfileRequest[] newArray(int size) {
            return new GetClipProfileRequest[size];
        }
    };
}
