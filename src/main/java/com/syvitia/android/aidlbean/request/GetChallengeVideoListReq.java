/*
 * Wraps a single string id for Parcel transfer. The base Request is serialized first and llId
 * after it, and CREATOR uses the Parcel constructor to read both back in that order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetChallengeVideoListReq extends Request {
    public String llId;

    public GetChallengeVideoListReq(){

    }


    /**
     * llId can come back null if it was null when written, since Parcel string methods carry null.
     * Nothing here checks it.
     */
    protected GetChallengeVideoListReq(Parcel in) {
        super(in);
        llId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(llId);
    }

    public static final Parcelable.Creator<GetChallengeVideoListReq> CREATOR = new Parcelable.Creator<GetChallengeVideoListReq>() {
        @Override
        public GetChallengeVideoListReq createFromParcel(Parcel in) {
            return new GetChallengeVideoListReq(in);
        }

        @Override
        public GetChallengeVideoListReq[] newArray(int size) {
            return new GetChallengeVideoListReq[size];
        }
    };
}
