/*
 * Parcelable Response holding three BettingPersonInfo entries. Each is written with
 * writeParcelable after the superclass fields and read back in the same sequence by the parcel
 * constructor. The order tGambleGod, tBettingGod, tDecline is the only thing that tells the three
 * apart in the parcel, so swapping two lines in either method would silently swap the values.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.BettingPersonInfo;

public class GetBettingRankingListResponse extends Response {
    public BettingPersonInfo tGambleGod     = new BettingPersonInfo();
    public BettingPersonInfo tBettingGod    = new BettingPersonInfo();
    public BettingPersonInfo tDecline       = new BettingPersonInfo();

    public GetBettingRankingListResponse(){}

    protected GetBettingRankingListResponse(Parcel parcel) {
        super(parcel);
        // Each readParcelable resolves the stored class name through the BettingPersonInfo class
        // loader; a null written on the other side yields null.
        tGambleGod = parcel.readParcelable(BettingPersonInfo.class.getClassLoader());
        tBettingGod = parcel.readParcelable(BettingPersonInfo.class.getClassLoader());
        tDecline = parcel.readParcelable(BettingPersonInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(tGambleGod, flags);
        parcel.writeParcelable(tBettingGod, flags);
        parcel.writeParcelable(tDecline, flags);
    }

    public static final Creator<GetBettingRankingListResponse> CREATOR = new Creator<GetBettingRankingListResponse>() {
        @Override
        public GetBettingRankingListResponse createFromParcel(Parcel parcel) {
            return new GetBettingRankingListResponse(parcel);
        }

        @Override
        public GetBettingRankingListResponse[] newArray(int size) {
            return new GetBettingRankingListResponse[size];
        }
    };
}
