/*
 * Parcels a paged coupon-record request made of a skip count, a maximum take count and a
 * record-type selector. Each is a long, written after the base Request fields and read back in the
 * same order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Get more interaction records
 */
public class GetMoreBettingPointCouponsRequest extends Request {

    public long iSkip; /* *< Return the subvariable (paging) */

    public long iTake; /* *< Return a maximum number ( 0: mean get all ) */

    public long iFetchRecordType; /* *< Retrieving Coupon Type ( 1: Voucher repayment request records 2: Voucher recipient record) */

    /**
     * Leaves all three longs at 0, which for the take count means no limit according to its field
     * comment.
     */
    public GetMoreBettingPointCouponsRequest() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order is skip, take, then record type, and the Parcel constructor must read them in
        // this order.
        dest.writeLong(this.iSkip);
        dest.writeLong(this.iTake);
        dest.writeLong(this.iFetchRecordType);
    }

    protected GetMoreBettingPointCouponsRequest(Parcel in) {
        super(in);
        this.iSkip = in.readLong();
        this.iTake = in.readLong();
        this.iFetchRecordType = in.readLong();
    }

    public static final Parcelable.Creator<GetMoreBettingPointCouponsRequest> CREATOR = new Parcelable.Creator<GetMoreBettingPointCouponsRequest>() {
        @Override
        public GetMoreBettingPointCouponsRequest createFromParcel(Parcel source) {
            return new GetMoreBettingPointCouponsRequest(source);
        }

        @Override
        public GetMoreBettingPointCouponsRequest[] newArray(int size) {
            return new GetMoreBettingPointCouponsRequest[size];
        }
    };
}
