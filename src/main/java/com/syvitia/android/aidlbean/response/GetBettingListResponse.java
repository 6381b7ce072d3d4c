/*
 * Parcelable Response for one page of BettingInfo entries with its skip offsets and a count.
 * writeToParcel and the parcel constructor use the same field order: three longs, then the typed
 * array.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.BettingInfo;

public class GetBettingListResponse extends Response {
    public long iSkip;
    public long iNextSkip;
    /**
     * Sent as its own long; nothing here checks it against ptBettingInfoList.length.
     */
    public long iCount;
    public BettingInfo[] ptBettingInfoList;

    public GetBettingListResponse(){}

    protected GetBettingListResponse(Parcel parcel) {
        super(parcel);
        iSkip = parcel.readLong();
        iNextSkip = parcel.readLong();
        iCount = parcel.readLong();
        // A null array on the sending side arrives as null, not as an empty array.
        ptBettingInfoList = parcel.createTypedArray(BettingInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(iSkip);
        parcel.writeLong(iNextSkip);
        parcel.writeLong(iCount);
        parcel.writeTypedArray(ptBettingInfoList, flags);
    }

    public static final Creator<GetBettingListResponse> CREATOR = new Creator<GetBettingListResponse>() {
        @Override
        public GetBettingListResponse createFromParcel(Parcel in) {
            return new GetBettingListResponse(in);
        }

        @Override
        public GetBettingListResponse[] newArray(int size) {
            return new GetBettingListResponse[size];
        }
    };
}
