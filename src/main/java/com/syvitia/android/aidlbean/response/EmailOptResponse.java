/*
 * Parcels two int values and two long values after the base Response fields, and the Parcel
 * constructor reads them in the order writeToParcel writes them.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class EmailOptResponse extends Response {

    public int iOptCode;
    public int iApplyStatus;
    public long iReviewedTime;
    public long iBannedGoogleFlag;

    public EmailOptResponse() {}

    protected EmailOptResponse(Parcel in) {
        super(in);
        // The first two fields are int, so they use readInt and writeInt; reading either with
        // readLong would consume the wrong number of bytes and shift the two longs after them.
        iOptCode = in.readInt();
        iApplyStatus = in.readInt();
        iReviewedTime = in.readLong();
        iBannedGoogleFlag = in.readLong();
    }

    public static final Parcelable.Creator<EmailOptResponse> CREATOR = new Parcelable.Creator<EmailOptResponse>() {
        @Override
        public EmailOptResponse createFromParcel(Parcel in) {
            return new EmailOptResponse(in);
        }

        @Override
        public EmailOptResponse[] newArray(int size) {
            return new EmailOptResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(iOptCode);
        parcel.writeInt(iApplyStatus);
        parcel.writeLong(iReviewedTime);
        parcel.writeLong(iBannedGoogleFlag);
    }
}
