/*
 * Request subclass that holds three strings: an id, content and a client id. They are written
 * after the parent's fields and read back in the same order. The id travels as a string rather
 * than a number, so any value passes through without conversion, and each field may be null.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class AddChallengeTimeLineInfoReq extends Request {

    public String   llId;
    public String   pcContent;
    public String   pcClientId;

    public AddChallengeTimeLineInfoReq() {
    }

    protected AddChallengeTimeLineInfoReq(Parcel in) {
        super(in);
        llId            = in.readString();
        pcContent       = in.readString();
        pcClientId      = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(llId);
        dest.writeString(pcContent);
        dest.writeString(pcClientId);
    }

    public static final Creator<AddChallengeTimeLineInfoReq> CREATOR = new Creator<AddChallengeTimeLineInfoReq>() {
        @Override
        public AddChallengeTimeLineInfoReq createFromParcel(Parcel in) {
            return new AddChallengeTimeLineInfoReq(in);
        }

        @Override
        public AddChallengeTimeLineInfoReq[] newArray(int size) {
            return new AddChallengeTimeLineInfoReq[size];
        }
    };
}
