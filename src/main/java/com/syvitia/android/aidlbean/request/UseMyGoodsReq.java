/*
 * Parcels a goods id, a record string and a goods type after the Request base data. The protected
 * constructor reads long, string, long, matching writeToParcel, and CREATOR rebuilds instances
 * through it.
 */
package com.syvitia.android.aidlbean.request;

public class UseMyGoodsReq extends com.syvitia.android.aidlbean.request.Request implements android.os.Parcelable {

    public long iGoodsId;
    public String pcRecordId;
    public long iGoodsType;

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(iGoodsId);
        // This string sits between two longs and must keep that position on both sides; moving it
        // on one side alone breaks decoding of every value after it.
        out.writeString(pcRecordId);
        out.writeLong(iGoodsType);
    }

    public UseMyGoodsReq() {
    }

    protected UseMyGoodsReq(android.os.Parcel in) {
        super(in);
        this.iGoodsId = in.readLong();
        this.pcRecordId = in.readString();
        this.iGoodsType = in.readLong();
    }

    public static final android.os.Parcelable.Creator<UseMyGoodsReq> CREATOR = new android.os.Parcelable.Creator<UseMyGoodsReq>() {
        @Override
        public UseMyGoodsReq createFromParcel(android.os.Parcel source) {
            return new UseMyGoodsReq(source);
        }

        @Override
        public UseMyGoodsReq[] newArray(int size) {
            return new UseMyGoodsReq[size];
        }
    };
}
