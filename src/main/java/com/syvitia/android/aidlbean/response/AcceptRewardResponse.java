/*
 * Response that adds one long, iRewardId, to the inherited state when sent through a Parcel. The
 * Parcel constructor reads it right after super(in), matching the order writeToParcel uses.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AcceptRewardResponse extends Response {
    public long iRewardId;

    public AcceptRewardResponse() {
    }

    protected AcceptRewardResponse(Parcel in) {
        super(in);
        iRewardId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iRewardId);
    }

    /**
     * Android finds this static field by the name CREATOR and uses it to rebuild instances and
     * typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<AcceptRewardResponse> CREATOR = new Parcelable.Creator<AcceptRewardResponse>() {
        @Override
        public AcceptRewardResponse createFromParcel(Parcel in) {
            return new AcceptRewardResponse(in);
        }

        @Override
        public AcceptRewardResponse[] newArray(int size) {
            return new AcceptRewardResponse[size];
        }
    };
}
