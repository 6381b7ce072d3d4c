/*
 * Adds no fields of its own: writeToParcel and the Parcel constructor only delegate to the base
 * Request, and CREATOR lets the platform rebuild it as its own type.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Popular search term
 */
public class GetLiveHotSearchReq extends Request {

    public GetLiveHotSearchReq() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be written after this call and read after super(in).
        super.writeToParcel(dest, flags);
    }

    protected GetLiveHotSearchReq(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetLiveHotSearchReq> CREATOR = new Parcelable.Creator<GetLiveHotSearchReq>() {
        @Override
        public GetLiveHotSearchReq createFromParcel(Parcel source) {
            return new GetLiveHotSearchReq(source);
        }

        @Override
        public GetLiveHotSearchReq[] newArray(int size) {
            return new GetLiveHotSearchReq[size];
        }
    };
}
