/*
 * Parcelable Response pairing an operation type number with one ClipInfo. The two are written as a
 * long and then a parcelable after the superclass data, and read back in that order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.ClipInfo;

public class GetClipProfileResponse extends Response {
    public long iOpType;
    public ClipInfo tClipInfo = new ClipInfo();

    public GetClipProfileResponse(){}

    protected GetClipProfileResponse(Parcel parcel) {
        super(parcel);
        iOpType = parcel.readLong();
        // Replaces the ClipInfo created by the field initializer; it becomes null if the sender
        // wrote null.
        tClipInfo = parcel.readParcelable(ClipInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(iOpType);
        parcel.writeParcelable(tClipInfo, flags);
    }

    public static final Creator<GetClipProfileResponse> CREATOR = new Creator<GetClipProfileResponse>() {
        @Override
        public GetClipProfileResponse createFromParcel(Parcel parcel) {
            return new GetClipProfileResponse(parcel);
        }

        @Override
        public GetClipProfileResponse[] newArray(int size) {
            return new GetClipProfileResponse[size];
        }
    };
}
