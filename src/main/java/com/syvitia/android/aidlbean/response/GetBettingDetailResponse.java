/*
 * Wraps one BettingInfo in a Parcelable Response: writeToParcel appends it after the superclass
 * fields, and the parcel constructor that CREATOR calls reads it back in the same order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.BettingInfo;

public class GetBettingDetailResponse extends Response {
    /**
     * This default instance survives only on the no-argument path; the parcel constructor
     * overwrites it, possibly with null.
     */
    public BettingInfo tBettingInfo = new BettingInfo();

    public GetBettingDetailResponse(){}

    protected GetBettingDetailResponse(Parcel parcel) {
        super(parcel);
        tBettingInfo = parcel.readParcelable(BettingInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(tBettingInfo, flags);
    }

    public static final Creator<GetBettingDetailResponse> CREATOR = new Creator<GetBettingDetailResponse>() {
        @Override
        public GetBettingDetailResponse createFromParcel(Parcel parcel) {
            return new GetBettingDetailResponse(parcel);
        }

        @Override
        public GetBettingDetailResponse[] newArray(int size) {
            return new GetBettingDetailResponse[size];
        }
    };
}
