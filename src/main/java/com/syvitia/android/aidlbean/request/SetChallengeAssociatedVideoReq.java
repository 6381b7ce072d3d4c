/*
 * Parcelable request pairing a string id with a long video id after the base Request header; the
 * string is read before the long to match the write order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

/**
 * SetChallengeAssociatedVideoReq
 */
public class SetChallengeAssociatedVideoReq extends Request {

    public String llId;
    public long iVideoId;
    /**
     * llId starts null and iVideoId 0 until the caller sets them.
     */
    public SetChallengeAssociatedVideoReq() {
    }

    protected SetChallengeAssociatedVideoReq(Parcel in) {
        super(in);
        llId = in.readString();
        iVideoId = in.readLong();
    }

    public static final Creator<SetChallengeAssociatedVideoReq> CREATOR = new Creator<SetChallengeAssociatedVideoReq>() {
        @Override
        public SetChallengeAssociatedVideoReq createFromParcel(Parcel in) {
            return new SetChallengeAssociatedVideoReq(in);
        }

        @Override
        public SetChallengeAssociatedVideoReq[] newArray(int size) {
            return new SetChallengeAssociatedVideoReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(llId);
        // A reordering here without the same change in the reading constructor would read string
        // bytes as the long.
        dest.writeLong(iVideoId);
    }
}
