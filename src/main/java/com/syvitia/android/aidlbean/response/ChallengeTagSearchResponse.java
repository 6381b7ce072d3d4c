/*
 * Carries a paged tag search result across a Parcel: the base Response fields come first, then the
 * skip value, the count and a typed array of ChallengeDetailTag. The Parcel constructor and
 * writeToParcel must keep the same field order, since the Parcel holds no field names.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.ChallengeDetailTag;

public class ChallengeTagSearchResponse extends Response {

    public long iNextSkip;
    public long iCount;
    public ChallengeDetailTag[] ptList;

    public ChallengeTagSearchResponse(){}

    protected ChallengeTagSearchResponse(Parcel in) {
        super(in);
        iNextSkip = in.readLong();
        iCount = in.readLong();
        // createTypedArray returns null when a null array was written, so ptList may be null after
        // unparceling.
        ptList = in.createTypedArray(ChallengeDetailTag.CREATOR);
    }

    public static final Parcelable.Creator<ChallengeTagSearchResponse> CREATOR = new Parcelable.Creator<ChallengeTagSearchResponse>() {
        @Override
        public ChallengeTagSearchResponse createFromParcel(Parcel in) {
            return new ChallengeTagSearchResponse(in);
        }

        @Override
        public ChallengeTagSearchResponse[] newArray(int size) {
            return new ChallengeTagSearchResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(iNextSkip);
        parcel.writeLong(iCount);
        parcel.writeTypedArray(ptList, flags);
    }
}
