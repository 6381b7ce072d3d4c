/*
 * Parcelable response with no fields of its own. Serializing it writes only the base Response
 * part, and the Parcel constructor reads back exactly that.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class ModPwdResponse extends Response {

    public ModPwdResponse() {}

    protected ModPwdResponse(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<ModPwdResponse> CREATOR = new Creator<ModPwdResponse>() {
        @Override
        public ModPwdResponse createFromParcel(Parcel in) {
            return new ModPwdResponse(in);
        }

        @Override
        public ModPwdResponse[] newArray(int size) {
            return new ModPwdResponse[size];
        }
    };
}
