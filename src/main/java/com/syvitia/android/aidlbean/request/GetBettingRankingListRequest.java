/*
 * Parcelable request with one long room id after the base Request fields. writeToParcel writes it
 * and the Parcel constructor reads it through CREATOR.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetBettingRankingListRequest extends Request {
    public long iRoomId;            //房间ID

    public GetBettingRankingListRequest(){
    }

    protected GetBettingRankingListRequest(Parcel in) {
        super(in);
        iRoomId = in.readLong();
    }

    /**
     * Android finds this public static CREATOR by name when unparceling. newArray returns an array
     * of nulls for the caller to fill.
     */
    public static final Parcelable.Creator<GetBettingRankingListRequest> CREATOR = new Parcelable.Creator<GetBettingRankingListRequest>() {
        @Override
        public GetBettingRankingListRequest createFromParcel(Parcel in) {
            return new GetBettingRankingListRequest(in);
        }

        @Override
        public GetBettingRankingListRequest[] newArray(int size) {
            return new GetBettingRankingListRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iRoomId);
    }
}
