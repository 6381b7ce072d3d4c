/*
 * Response that carries one string id, llId, through a Parcel. It is written and read right after
 * the superclass state, so both sides stay aligned.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AddBettingResponse extends Response {
    public String llId;

    public AddBettingResponse() {
    }

    protected AddBettingResponse(Parcel in) {
        super(in);
        // A null llId comes back as null, since writeString and readString both encode null.
        llId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(llId);
    }

    public static final Parcelable.Creator<AddBettingResponse> CREATOR = new Parcelable.Creator<AddBettingResponse>() {
        @Override
        public AddBettingResponse createFromParcel(Parcel in) {
            return new AddBettingResponse(in);
        }

        @Override
        public AddBettingResponse[] newArray(int size) {
            return new AddBettingResponse[size];
        }
    };
}
