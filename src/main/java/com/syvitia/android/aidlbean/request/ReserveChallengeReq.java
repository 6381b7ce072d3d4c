/*
 * Parcelable request carrying a string id and an int action after the base Request header. iAction
 * is an int, so it is written with writeInt and must be read with readInt; reading it with
 * readLong would consume the wrong number of bytes.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

/**
 * ReserveChallengeReq
 */
public class ReserveChallengeReq extends Request {

    public String llId;
    public int iAction;
    public ReserveChallengeReq() {
    }

    protected ReserveChallengeReq(Parcel in) {
        super(in);
        llId = in.readString();
        iAction = in.readInt();
    }

    public static final Creator<ReserveChallengeReq> CREATOR = new Creator<ReserveChallengeReq>() {
        @Override
        public ReserveChallengeReq createFromParcel(Parcel in) {
            return new ReserveChallengeReq(in);
        }

        @Override
        public ReserveChallengeReq[] newArray(int size) {
            return new ReserveChallengeReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(llId);
        dest.writeInt(iAction);
    }
}
