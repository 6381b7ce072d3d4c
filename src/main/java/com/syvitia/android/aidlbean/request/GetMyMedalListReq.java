/*
 * Parcels a medal-list request whose one field is a long skip count for paging, placed after the
 * base Request's data.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Get Medal List
 */
public class GetMyMedalListReq extends Request {

    public long iSkip; /* *< Skip quantity */

    /**
     * The skip count starts at 0, so nothing is skipped unless it is set.
     */
    public GetMyMedalListReq() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iSkip);
    }

    protected GetMyMedalListReq(Parcel in) {
        super(in);
        // Reads after super(in) has consumed the base fields, matching the write order.
        this.iSkip = in.readLong();
    }

    public static final Parcelable.Creator<GetMyMedalListReq> CREATOR = new Parcelable.Creator<GetMyMedalListReq>() {
        @Override
        public GetMyMedalListReq createFromParcel(Parcel source) {
            return new GetMyMedalListReq(source);
        }

        @Override
        public GetMyMedalListReq[] newArray(int size) {
            return new GetMyMedalListReq[size];
        }
    };
}
