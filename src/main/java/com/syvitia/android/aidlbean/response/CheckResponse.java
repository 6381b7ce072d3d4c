/*
 * Carries three long result values across a Parcel after the base Response fields, reading them
 * back in the same order writeToParcel writes them.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckResponse extends Response {
    public long iCheckType;
    public long iBanReasonType;
    public long iCaptchaFlag;

    public CheckResponse(){}

    protected CheckResponse(Parcel in) {
        super(in);
        // The read order follows writeToParcel one for one; a reordered pair would still unparcel
        // without error but would hold swapped values.
        iCheckType = in.readLong();
        iBanReasonType = in.readLong();
        iCaptchaFlag = in.readLong();
    }

    public static final Parcelable.Creator<CheckResponse> CREATOR = new Parcelable.Creator<CheckResponse>() {
        @Override
        public CheckResponse createFromParcel(Parcel in) {
            return new CheckResponse(in);
        }

        @Override
        public CheckResponse[] newArray(int size) {
            return new CheckResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(iCheckType);
        parcel.writeLong(iBanReasonType);
        parcel.writeLong(iCaptchaFlag);
    }
}
