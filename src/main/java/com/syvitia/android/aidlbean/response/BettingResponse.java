/*
 * Response with no fields of its own, so both parcel directions delegate entirely to the
 * superclass. Its CREATOR exists so that a Parcel yields a BettingResponse rather than the parent
 * type.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class BettingResponse extends Response {
    public BettingResponse() {
    }

    protected BettingResponse(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<BettingResponse> CREATOR = new Parcelable.Creator<BettingResponse>() {
        @Override
        public BettingResponse createFromParcel(Parcel in) {
            return new BettingResponse(in);
        }

        @Override
        public BettingResponse[] newArray(int size) {
            return new BettingResponse[size];
        }
    };
}
