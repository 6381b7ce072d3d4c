/*
 * Parcelable response that adds no fields of its own. The Parcel constructor and writeToParcel
 * only delegate to Response, and CREATOR lets the concrete type be rebuilt from a parcel.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class ModBettingResponse extends Response {

    public ModBettingResponse() {}

    protected ModBettingResponse(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<ModBettingResponse> CREATOR = new Creator<ModBettingResponse>() {
        @Override
        public ModBettingResponse createFromParcel(Parcel in) {
            return new ModBettingResponse(in);
        }

        @Override
        public ModBettingResponse[] newArray(int size) {
            return new ModBettingResponse[size];
        }
    };
}
