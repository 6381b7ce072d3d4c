/*
 * Parcelable request with three longs after the base Request header, read back in the order they
 * are written.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

/**
 * SendGoldBoxRequest
 */
public class SendGoldBoxRequest extends Request {

    public long iLiveRoomId;
    public long iTotalGold;
    public long iReceiveCount;
    /**
     * Fields start at 0, and the base header starts null and is written as null unless the caller
     * sets tBaseRequest.
     */
    public SendGoldBoxRequest() {
    }

    protected SendGoldBoxRequest(Parcel in) {
        super(in);
        iLiveRoomId = in.readLong();
        iTotalGold = in.readLong();
        iReceiveCount = in.readLong();
    }

    public static final Creator<SendGoldBoxRequest> CREATOR = new Creator<SendGoldBoxRequest>() {
        @Override
        public SendGoldBoxRequest createFromParcel(Parcel in) {
            return new SendGoldBoxRequest(in);
        }

        @Override
        public SendGoldBoxRequest[] newArray(int size) {
            return new SendGoldBoxRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The super call must come first because the reading constructor calls super(in) before it
        // reads the three longs.
        super.writeToParcel(dest, flags);
        dest.writeLong(iLiveRoomId);
        dest.writeLong(iTotalGold);
        dest.writeLong(iReceiveCount);
    }
}
