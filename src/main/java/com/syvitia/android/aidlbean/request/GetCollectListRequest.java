/*
 * Sends a collection-list query over a Parcel: a video type, a minimum collect timestamp and a
 * take count, all longs. They follow the base Request data. The read order in the Parcel
 * constructor matches the write order, and CREATOR rebuilds the request from that constructor.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetCollectListRequest extends Request {
    public long iVideoType;
    public long iMinCollectTimeStamp;
    public long iTake;

    /**
     * All three longs stay 0 until set. A receiver sees 0 for any field the caller never assigned.
     */
    public GetCollectListRequest(){

    }


    /**
     * Three longs are read in write order. Written 2, 1500, 10, they come back as iVideoType 2,
     * iMinCollectTimeStamp 1500 and iTake 10.
     */
    protected GetCollectListRequest(Parcel in) {
        super(in);
        iVideoType = in.readLong();
        iMinCollectTimeStamp = in.readLong();
        iTake = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iVideoType);
        dest.writeLong(iMinCollectTimeStamp);
        dest.writeLong(iTake);
    }

    public static final Parcelable.Creator<GetCollectListRequest> CREATOR = new Parcelable.Creator<GetCollectListRequest>() {
        @Override
        public GetCollectListRequest createFromParcel(Parcel in) {
            return new GetCollectListRequest(in);
        }

        @Override
        public GetCollectListRequest[] newArray(int size) {
            return new GetCollectListRequest[size];
        }
    };
}
