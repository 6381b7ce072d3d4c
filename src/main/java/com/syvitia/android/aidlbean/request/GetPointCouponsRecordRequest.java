package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * View or interact with the record
 */
public class GetPointCouponsRecordRequest extends Request {

    public long iBeginTime; /* *< Scope begins at the filing time */

    public long iEndTime; /* *< Scope Build File Time */

    public long iSkip; /* *< Return the number of entries omitted (paging) */

    public long iFetchRecordType; /* Retrieving Coupon Type ( 0: Voucher records 1: Interactive Records ) */

    public GetPointCouponsRecordRequest() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Four longs go out as begin, end, skip, type, and the constructor reads the same order.
        // Swapping begin and end on one side alone would invert the time range without error.
        // Nothing here checks that iBeginTime is not after iEndTime.
        dest.writeLong(this.iBeginTime);
        dest.writeLong(this.iEndTime);
        dest.writeLong(this.iSkip);
        dest.writeLong(this.iFetchRecordType);
    }

    protected GetPointCouponsRecordRequest(Parcel in) {
        super(in);
        this.iBeginTime = in.readLong();
        this.iEndTime = in.readLong();
        this.iSkip = in.readLong();
        this.iFetchRecordType = in.readLong();
    }

    public static final Parcelable.Creator<GetPointCouponsRecordRequest> CREATOR = new Parcelable.Creator<GetPointCouponsRecordRequest>() {
        @Override
        public GetPointCouponsRecordRequest createFromParcel(Parcel source) {
            return new GetPointCouponsRecordRequest(source);
        }

        @Override
        public GetPointCouponsRecordRequest[] newArray(int size) {
            return new GetPointCouponsRecordRequest[size];
        }
    };
}
