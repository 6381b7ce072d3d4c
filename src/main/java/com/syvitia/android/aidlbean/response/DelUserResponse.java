/*
 * Carries only the base Response state: both the Parcel constructor and writeToParcel delegate to
 * the superclass and add nothing.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class DelUserResponse extends Response {

    public DelUserResponse(){}

    protected DelUserResponse(Parcel in) {
        super(in);
    }

    /**
     * CREATOR lets a Parcel rebuild this subclass rather than a plain Response.
     */
    public static final Parcelable.Creator<DelUserResponse> CREATOR = new Parcelable.Creator<DelUserResponse>() {
        @Override
        public DelUserResponse createFromParcel(Parcel in) {
            return new DelUserResponse(in);
        }

        @Override
        public DelUserResponse[] newArray(int size) {
            return new DelUserResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }
}
