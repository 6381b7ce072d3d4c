/*
 * Request setting how long a challenge stays open, sending the challenge id as a string and the
 * open time as a long after the base Request fields through a Parcel.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ModChallengeOpenTimeReq extends Request {
    public String llId;          //挑战的Id
    public long iOpenTime;       // 有效时间

    public ModChallengeOpenTimeReq() {
    }

    /**
     * Reads the string before the long, the same order writeToParcel writes them.
     */
    protected ModChallengeOpenTimeReq(Parcel in) {
        super(in);
        llId = in.readString();
        iOpenTime = in.readLong();
    }

    public static final Parcelable.Creator<ModChallengeOpenTimeReq> CREATOR = new Parcelable.Creator<ModChallengeOpenTimeReq>() {
        @Override
        public ModChallengeOpenTimeReq createFromParcel(Parcel in) {
            return new ModChallengeOpenTimeReq(in);
        }

        @Override
        public ModChallengeOpenTimeReq[] newArray(int size) {
            return new ModChallengeOpenTimeReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(llId);
        dest.writeLong(iOpenTime);
    }
}
