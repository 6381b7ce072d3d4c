/*
 * Parcelable request with a string id and a float score after the base Request header. fScore is
 * written with writeFloat as 4 bytes and must be read with readFloat; reading it as a double or
 * long would take the wrong width.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

/**
 * SetChallengeScoreReq
 */
public class SetChallengeScoreReq extends Request {

    public String llId;
    public float fScore;
    public SetChallengeScoreReq() {
    }

    protected SetChallengeScoreReq(Parcel in) {
        super(in);
        llId = in.readString();
        fScore = in.readFloat();
    }

    public static final Creator<SetChallengeScoreReq> CREATOR = new Creator<SetChallengeScoreReq>() {
        @Override
        public SetChallengeScoreReq createFromParcel(Parcel in) {
            return new SetChallengeScoreReq(in);
        }

        @Override
        public SetChallengeScoreReq[] newArray(int size) {
            return new SetChallengeScoreReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(llId);
        // Must stay last to match the read order.
        dest.writeFloat(fScore);
    }
}
