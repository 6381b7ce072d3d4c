/*
 * Parcelable reply to a password check that adds no fields, so everything written and read passes
 * through the superclass methods; CREATOR rebuilds it from a Parcel.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class VerifyPwdResponse extends Response{
    public VerifyPwdResponse() {}

    protected VerifyPwdResponse(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<VerifyPwdResponse> CREATOR = new Creator<VerifyPwdResponse>() {
        @Override
        public VerifyPwdResponse createFromParcel(Parcel in) {
            return new VerifyPwdResponse(in);
        }
        @Override
        public VerifyPwdResponse[] newArray(int size) {
            return new VerifyPwdResponse[size];
        }
    };
}
