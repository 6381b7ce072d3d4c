/*
 * Parcelable response that adds nothing to Response. Both parceling directions only call the
 * superclass, and CREATOR exists so the concrete type is restored.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class ModUserNameResponse extends Response {

    public ModUserNameResponse() {}

    protected ModUserNameResponse(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<ModUserNameResponse> CREATOR = new Creator<ModUserNameResponse>() {
        @Override
        public ModUserNameResponse createFromParcel(Parcel in) {
            return new ModUserNameResponse(in);
        }

        @Override
        public ModUserNameResponse[] newArray(int size) {
            return new ModUserNameResponse[size];
        }
    };
}
