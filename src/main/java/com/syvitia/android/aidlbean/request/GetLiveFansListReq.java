/*
 * Parcels a fans-list paging request with two longs, a skip count and a live show ID, written
 * after the base Request fields.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Get list of fans
 */
public class GetLiveFansListReq extends Request {

    public long iSkip; /* *< Skip the quantity (paging) */

    public long iStudioId; /* *< Live show ID */

    public GetLiveFansListReq() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The skip count is written before the show ID, and the constructor reads them in that
        // same order. Both are longs, so swapping either side would silently exchange the values.
        dest.writeLong(this.iSkip);
        dest.writeLong(this.iStudioId);
    }

    protected GetLiveFansListReq(Parcel in) {
        super(in);
        this.iSkip = in.readLong();
        this.iStudioId = in.readLong();
    }

    public static final Parcelable.Creator<GetLiveFansListReq> CREATOR = new Parcelable.Creator<GetLiveFansListReq>() {
        @Override
        public GetLiveFansListReq createFromParcel(Parcel source) {
            return new GetLiveFansListReq(source);
        }

        @Override
        public GetLiveFansListReq[] newArray(int size) {
            return new GetLiveFansListReq[size];
        }
    };
}
