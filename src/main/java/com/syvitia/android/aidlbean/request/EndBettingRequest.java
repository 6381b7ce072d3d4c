/*
 * Parcelable request that carries one string id after the base Request fields. The Parcel
 * constructor and writeToParcel handle the same sequence in the same order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class EndBettingRequest extends Request {
    public String llId;     //竞猜ID

    public EndBettingRequest(){
    }

    protected EndBettingRequest(Parcel in) {
        super(in);
        llId = in.readString();
    }

    public static final Parcelable.Creator<EndBettingRequest> CREATOR = new Parcelable.Creator<EndBettingRequest>() {
        @Override
        public EndBettingRequest createFromParcel(Parcel in) {
            return new EndBettingRequest(in);
        }

        @Override
        public EndBettingRequest[] newArray(int size) {
            return new EndBettingRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after super so that its position matches the read in the Parcel constructor. A
        // null id is read back as null.
        dest.writeString(llId);
    }
}
