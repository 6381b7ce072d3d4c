/*
 * Response carrying two remaining balances as doubles, ordinary coins and nobility coins, through
 * a Parcel after the superclass state.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class BuyAnchorPropResponse extends Response {
    public double dLeftCoin;
    public double dLeftNobilityCoin;

    public BuyAnchorPropResponse() {
    }

    protected BuyAnchorPropResponse(Parcel in) {
        super(in);
        dLeftCoin = in.readDouble();
        // Both values are doubles, so swapping their order on only one side would raise no error
        // but would silently exchange the two balances.
        dLeftNobilityCoin = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(dLeftCoin);
        dest.writeDouble(dLeftNobilityCoin);
    }

    public static final Parcelable.Creator<BuyAnchorPropResponse> CREATOR = new Parcelable.Creator<BuyAnchorPropResponse>() {
        @Override
        public BuyAnchorPropResponse createFromParcel(Parcel in) {
            return new BuyAnchorPropResponse(in);
        }

        @Override
        public BuyAnchorPropResponse[] newArray(int size) {
            return new BuyAnchorPropResponse[size];
        }
    };
}
