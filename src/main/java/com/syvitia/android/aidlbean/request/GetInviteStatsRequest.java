/*
 * Parcels a paging request whose only own field is a skip count. The count is appended to the base
 * Request's data, and the Parcel constructor reads it back in the same order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Getting an invitation
 */
public class GetInviteStatsRequest extends Request {

    public long iSkip; /* *< Number of entries omitted */

    public GetInviteStatsRequest() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base data is written first because the Parcel constructor consumes it through super(in)
        // before it reads the skip count.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iSkip);
    }

    protected GetInviteStatsRequest(Parcel in) {
        super(in);
        this.iSkip = in.readLong();
    }

    public static final Parcelable.Creator<GetInviteStatsRequest> CREATOR = new Parcelable.Creator<GetInviteStatsRequest>() {
        @Override
        public GetInviteStatsRequest createFromParcel(Parcel source) {
            return new GetInviteStatsRequest(source);
        }

        @Override
        public GetInviteStatsRequest[] newArray(int size) {
            return new GetInviteStatsRequest[size];
        }
    };
}
