/*
 * Writes three longs, iGoodsId, iPayType and iForceBuy, after the base Request data. CREATOR
 * rebuilds them in the same order through the Parcel constructor.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class BuyGoodsReq extends Request {

    public long iGoodsId;
    public long iPayType;
    public long iForceBuy;
    public BuyGoodsReq() {
    }

    /**
     * The reads follow writeToParcel exactly. All three values are longs of the same width, so a
     * swapped read would not fail. It would quietly give iGoodsId the value of iPayType, for
     * example.
     */
    protected BuyGoodsReq(Parcel in) {
        super(in);
        iGoodsId = in.readLong();
        iPayType = in.readLong();
        iForceBuy = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iGoodsId);
        dest.writeLong(iPayType);
        dest.writeLong(iForceBuy);
    }

    public static final Creator<BuyGoodsReq> CREATOR = new Creator<BuyGoodsReq>() {
        @Override
        public BuyGoodsReq createFromParcel(Parcel source) {
            return new BuyGoodsReq(source);
        }

        @Override
        public BuyGoodsReq[] newArray(int size) {
            return new BuyGoodsReq[size];
        }
    };
}
