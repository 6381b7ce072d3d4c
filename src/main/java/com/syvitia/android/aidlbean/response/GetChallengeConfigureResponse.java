/*
 * Parcelable Response pairing a configure type number with one ChallengeConf object. writeToParcel
 * writes the long and then the object after the superclass data, and the parcel constructor reads
 * them back in that order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.ChallengeConf;

public class GetChallengeConfigureResponse extends Response {
    public long iConfigureType;
    public ChallengeConf tChallengeConf = new ChallengeConf();

    public GetChallengeConfigureResponse(){}

    protected GetChallengeConfigureResponse(Parcel parcel) {
        super(parcel);
        iConfigureType = parcel.readLong();
        // Overwrites the ChallengeConf default set by the field initializer. The result is null
        // when the writer passed null, so the default holds only for objects built with the
        // no-argument constructor.
        tChallengeConf = parcel.readParcelable(ChallengeConf.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(iConfigureType);
        parcel.writeParcelable(tChallengeConf, flags);
    }

    public static final Creator<GetChallengeConfigureResponse> CREATOR = new Creator<GetChallengeConfigureResponse>() {
        @Override
        public GetChallengeConfigureResponse createFromParcel(Parcel parcel) {
            return new GetChallengeConfigureResponse(parcel);
        }

        @Override
        public GetChallengeConfigureResponse[] newArray(int size) {
            return new GetChallengeConfigureResponse[size];
        }
    };
}
