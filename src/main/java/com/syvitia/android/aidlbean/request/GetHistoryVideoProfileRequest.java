/*
 * Moves a video id and an operation type, two longs, through a Parcel after the base Request data.
 * The read order matches the write order, and CREATOR calls the Parcel constructor.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class GetHistoryVideoProfileRequest extends Request {

    public long iVideoId;
    public long iOpType;

    public GetHistoryVideoProfileRequest() {
    }

    /**
     * iVideoId is read before iOpType. Since both are longs, a swapped order would not fail, only
     * mix up the two values.
     */
    protected GetHistoryVideoProfileRequest(Parcel in) {
        super(in);
        iVideoId = in.readLong();
        iOpType = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iVideoId);
        dest.writeLong(iOpType);
    }

    public static final Creator<GetHistoryVideoProfileRequest> CREATOR = new Creator<GetHistoryVideoProfileRequest>() {
        @Override
        public GetHistoryVideoProfileRequest createFromParcel(Parcel in) {
            return new GetHistoryVideoProfileRequest(in);
        }

        @Override
        public GetHistoryVideoProfileRequest[] newArray(int size) {
            return new GetHistoryVideoProfileRequest[size];
        }
    };
}
