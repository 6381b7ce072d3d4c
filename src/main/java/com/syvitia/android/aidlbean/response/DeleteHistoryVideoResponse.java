/*
 * Represents a result with no payload of its own: reading and writing delegate to Response, and
 * CREATOR rebuilds this type from the base fields alone.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class DeleteHistoryVideoResponse extends Response {

    public DeleteHistoryVideoResponse(){}

    protected DeleteHistoryVideoResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<DeleteHistoryVideoResponse> CREATOR = new Parcelable.Creator<DeleteHistoryVideoResponse>() {
        @Override
        public DeleteHistoryVideoResponse createFromParcel(Parcel in) {
            return new DeleteHistoryVideoResponse(in);
        }

        @Override
        public DeleteHistoryVideoResponse[] newArray(int size) {
            return new DeleteHistoryVideoResponse[size];
        }
    };

    /**
     * Writes nothing past the base fields, which matches the constructor that reads nothing past
     * super(in).
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }
}
