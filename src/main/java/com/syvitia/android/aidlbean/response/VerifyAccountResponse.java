/*
 * Parcelable reply to an account check that has no fields of its own: writeToParcel and the Parcel
 * constructor only delegate to the superclass, and CREATOR rebuilds the object the same way.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class VerifyAccountResponse extends Response{
    public VerifyAccountResponse() {}

    protected VerifyAccountResponse(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<VerifyAccountResponse> CREATOR = new Creator<VerifyAccountResponse>() {
        @Override
        public VerifyAccountResponse createFromParcel(Parcel in) {
            return new VerifyAccountResponse(in);
        }
        @Override
        public VerifyAccountResponse[] newArray(int size) {
            return new VerifyAccountResponse[size];
        }
    };
}
