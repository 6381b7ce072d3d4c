/*
 * Parcelable Response adding one long, iTotalCount, after the superclass fields; the parcel
 * constructor reads it back from the same position.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class GetChallengingAnchorCountResponse extends Response {
    public long iTotalCount;
    public GetChallengingAnchorCountResponse(){}

    protected GetChallengingAnchorCountResponse(Parcel parcel) {
        super(parcel);
        // Stays 0 for objects made with the no-argument constructor until it is set; over the
        // parcel it takes whatever value the writer held.
        iTotalCount = parcel.readLong();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(iTotalCount);
    }

    public static final Creator<GetChallengingAnchorCountResponse> CREATOR = new Creator<GetChallengingAnchorCountResponse>() {
        @Override
        public GetChallengingAnchorCountResponse createFromParcel(Parcel parcel) {
            return new GetChallengingAnchorCountResponse(parcel);
        }

        @Override
        public GetChallengingAnchorCountResponse[] newArray(int size) {
            return new GetChallengingAnchorCountResponse[size];
        }
    };
}
