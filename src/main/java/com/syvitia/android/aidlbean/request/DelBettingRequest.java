/*
 * Sends a single string, llId, after the base Request data and restores it through CREATOR.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class DelBettingRequest extends Request {

    public String llId; // 竞猜id

    public DelBettingRequest() {
    }

    protected DelBettingRequest(Parcel in) {
        super(in);
        // The base fields come first through super(in). A null llId comes back null.
        llId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(llId);
    }

    public static final Creator<DelBettingRequest> CREATOR = new Creator<DelBettingRequest>() {
        @Override
        public DelBettingRequest createFromParcel(Parcel source) {
            return new DelBettingRequest(source);
        }

        @Override
        public DelBettingRequest[] newArray(int size) {
            return new DelBettingRequest[size];
        }
    };
}
