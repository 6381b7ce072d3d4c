/*
 * Parcels a request for live events filtered by year and month, with a skip count, writing three
 * longs after the base fields.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Get a list of live events
 */
public class GetLiveShowInfoListReq extends Request {

    public long iYear; /* *< Year */

    public long iMonth; /* *< Month */

    public long iSkip; /* *< Skip number */

    public GetLiveShowInfoListReq() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order is year, month, skip, and the constructor reads them in the same order. All
        // three are longs, so a mismatch would not fail but would shuffle values, for example
        // month 5 landing in iYear.
        dest.writeLong(this.iYear);
        dest.writeLong(this.iMonth);
        dest.writeLong(this.iSkip);
    }

    protected GetLiveShowInfoListReq(Parcel in) {
        super(in);
        this.iYear = in.readLong();
        this.iMonth = in.readLong();
        this.iSkip = in.readLong();
    }

    public static final Parcelable.Creator<GetLiveShowInfoListReq> CREATOR = new Parcelable.Creator<GetLiveShowInfoListReq>() {
        @Override
        public GetLiveShowInfoListReq createFromParcel(Parcel source) {
            return new GetLiveShowInfoListReq(source);
        }

        @Override
        public GetLiveShowInfoListReq[] newArray(int size) {
            return new GetLiveShowInfoListReq[size];
        }
    };
}
