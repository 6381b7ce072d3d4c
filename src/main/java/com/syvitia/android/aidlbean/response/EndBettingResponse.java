/*
 * Parcels only the base Response fields; the Parcel constructor and writeToParcel both delegate to
 * the superclass and add no data.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class EndBettingResponse extends Response {

    public EndBettingResponse(){}

    protected EndBettingResponse(Parcel in) {
        super(in);
    }

    /**
     * The CREATOR gives Parcel reads a way to produce this subclass and arrays of it.
     */
    public static final Parcelable.Creator<EndBettingResponse> CREATOR = new Parcelable.Creator<EndBettingResponse>() {
        @Override
        public EndBettingResponse createFromParcel(Parcel in) {
            return new EndBettingResponse(in);
        }

        @Override
        public EndBettingResponse[] newArray(int size) {
            return new EndBettingResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }
}
