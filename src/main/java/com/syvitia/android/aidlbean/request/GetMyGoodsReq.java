package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Get my purchases
 */
public class GetMyGoodsReq extends Request {

    public long iSkip; /* *< Skip the number of entries */

    public int iStatus; /* *< Status ( 100001: Trading Status 100002: Not shipped Status 100003: Order refunded Status 100004: Order refunded Details 100005: Completed Status ) */

    public int iType; /* *< Type */

    public GetMyGoodsReq() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Widths are mixed: one long, then two ints. Reading with the wrong width shifts every
        // later value, so the read method must match as well as the order. Status codes such as
        // 100005 fit in an int.
        dest.writeLong(this.iSkip);
        dest.writeInt(this.iStatus);
        dest.writeInt(this.iType);
    }

    protected GetMyGoodsReq(Parcel in) {
        super(in);
        this.iSkip = in.readLong();
        this.iStatus = in.readInt();
        this.iType = in.readInt();
    }

    public static final Parcelable.Creator<GetMyGoodsReq> CREATOR = new Parcelable.Creator<GetMyGoodsReq>() {
        @Override
        public GetMyGoodsReq createFromParcel(Parcel source) {
            return new GetMyGoodsReq(source);
        }

        @Override
        public GetMyGoodsReq[] newArray(int size) {
            return new GetMyGoodsReq[size];
        }
    };
}
