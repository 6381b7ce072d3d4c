/*
 * Request subclass with a studio id and an offer, two longs written after the parent's fields in
 * the order studio id, offer. The Parcel constructor reads them back in that order. Both values
 * pass through unchanged, with no range check here.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class AuctionGuardReq extends Request {
    public long     iStudioId;  // 工作室id
    public long     iOffer;     // 自动拍卖到的价格

    public AuctionGuardReq() {
    }

    protected AuctionGuardReq(Parcel in) {
        super(in);
        iStudioId                   = in.readLong();
        iOffer                      = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iStudioId);
        dest.writeLong(iOffer);
    }

    public static final Creator<AuctionGuardReq> CREATOR = new Creator<AuctionGuardReq>() {
        @Override
        public AuctionGuardReq createFromParcel(Parcel in) {
            return new AuctionGuardReq(in);
        }

        @Override
        public AuctionGuardReq[] newArray(int size) {
            return new AuctionGuardReq[size];
        }
    };
}
