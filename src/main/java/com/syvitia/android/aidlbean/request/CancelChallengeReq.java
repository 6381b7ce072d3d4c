/*
 * Sends a single string, llId, after the base Request fields and restores it through CREATOR's
 * call to the Parcel constructor.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class CancelChallengeReq extends Request {

    public String llId;

    public CancelChallengeReq() {
    }

    protected CancelChallengeReq(Parcel in) {
        super(in);
        llId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeString accepts null and readString then returns null, so an unset llId arrives as
        // null.
        dest.writeString(llId);
    }

    public static final Creator<CancelChallengeReq> CREATOR = new Creator<CancelChallengeReq>() {
        @Override
        public CancelChallengeReq createFromParcel(Parcel source) {
            return new CancelChallengeReq(source);
        }

        @Override
        public CancelChallengeReq[] newArray(int size) {
            return new CancelChallengeReq[size];
        }
    };
}
