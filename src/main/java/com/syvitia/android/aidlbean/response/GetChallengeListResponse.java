/*
 * Parcelable Response for one page of ChallengeInfo entries. writeToParcel writes the skip, next
 * skip and count as longs after the superclass fields, then the typed array, and the parcel
 * constructor reads them back in the same order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.ChallengeInfo;

public class GetChallengeListResponse extends Response {
    public long iSkip;
    public long iNextSkip;
    public long iCount;
    public ChallengeInfo[] ptChallengeInfoList;

    public GetChallengeListResponse(){}

    protected GetChallengeListResponse(Parcel parcel) {
        super(parcel);
        iSkip = parcel.readLong();
        iNextSkip = parcel.readLong();
        iCount = parcel.readLong();
        // With an array of three whose middle entry is null, the receiver gets a length-3 array
        // with null at index 1. A null array arrives as null.
        ptChallengeInfoList = parcel.createTypedArray(ChallengeInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(iSkip);
        parcel.writeLong(iNextSkip);
        parcel.writeLong(iCount);
        parcel.writeTypedArray(ptChallengeInfoList, flags);
    }

    public static final Creator<GetChallengeListResponse> CREATOR = new Creator<GetChallengeListResponse>() {
        @Override
        public GetChallengeListResponse createFromParcel(Parcel parcel) {
            return new GetChallengeListResponse(parcel);
        }

        @Override
        public GetChallengeListResponse[] newArray(int size) {
            return new GetChallengeListResponse[size];
        }
    };
}
