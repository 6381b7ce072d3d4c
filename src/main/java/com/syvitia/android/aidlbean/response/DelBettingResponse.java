/*
 * Holds no data beyond the base Response: the Parcel constructor and writeToParcel only delegate
 * to it, so the parceled form is exactly the base fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class DelBettingResponse extends Response {

    public DelBettingResponse(){}

    protected DelBettingResponse(Parcel in) {
        super(in);
    }

    /**
     * The static CREATOR field is what Parcel reads use to rebuild this exact subclass.
     */
    public static final Parcelable.Creator<DelBettingResponse> CREATOR = new Parcelable.Creator<DelBettingResponse>() {
        @Override
        public DelBettingResponse createFromParcel(Parcel in) {
            return new DelBettingResponse(in);
        }

        @Override
        public DelBettingResponse[] newArray(int size) {
            return new DelBettingResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }
}
