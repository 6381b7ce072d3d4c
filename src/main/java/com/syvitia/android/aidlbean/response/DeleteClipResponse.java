/*
 * Adds no fields to Response; its Parcel constructor and writeToParcel delegate entirely to the
 * base class, so the parceled bytes are just the base fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class DeleteClipResponse extends Response {

    public DeleteClipResponse(){}

    /**
     * super(in) must stay, since it consumes the base fields that the super call in writeToParcel
     * wrote.
     */
    protected DeleteClipResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<DeleteClipResponse> CREATOR = new Parcelable.Creator<DeleteClipResponse>() {
        @Override
        public DeleteClipResponse createFromParcel(Parcel in) {
            return new DeleteClipResponse(in);
        }

        @Override
        public DeleteClipResponse[] newArray(int size) {
            return new DeleteClipResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }
}
