/*
 * Holds no data beyond the base Request. Its Parcel support just forwards to the base class, and
 * CREATOR rebuilds it as this concrete type on the receiving side.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Get the Medal Level information
 */
public class GetMyFanClubMedalInfoReq extends Request {

    public GetMyFanClubMedalInfoReq() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected GetMyFanClubMedalInfoReq(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetMyFanClubMedalInfoReq> CREATOR = new Parcelable.Creator<GetMyFanClubMedalInfoReq>() {
        @Override
        public GetMyFanClubMedalInfoReq createFromParcel(Parcel source) {
            return new GetMyFanClubMedalInfoReq(source);
        }

        @Override
        public GetMyFanClubMedalInfoReq[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new GetMyFanClubMedalInfoReq[size];
        }
    };
}
