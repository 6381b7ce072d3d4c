/*
 * Response that adds no fields. Both parcel directions pass straight through to the superclass,
 * and CREATOR lets Android rebuild this exact type from a Parcel.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AnnounceBettingResponse extends Response {
    public AnnounceBettingResponse() {
    }

    protected AnnounceBettingResponse(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * The static field must be named CREATOR, since Android looks it up by that name.
     */
    public static final Parcelable.Creator<AnnounceBettingResponse> CREATOR = new Parcelable.Creator<AnnounceBettingResponse>() {
        @Override
        public AnnounceBettingResponse createFromParcel(Parcel in) {
            return new AnnounceBettingResponse(in);
        }

        @Override
        public AnnounceBettingResponse[] newArray(int size) {
            return new AnnounceBettingResponse[size];
        }
    };
}
