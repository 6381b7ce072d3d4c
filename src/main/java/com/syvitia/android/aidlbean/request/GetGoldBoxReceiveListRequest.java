/*
 * Moves a room number (long) and a box id (string) through a Parcel after the base Request data.
 * The long is written before the string and read back in that order, and CREATOR rebuilds the
 * request via the Parcel constructor.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class GetGoldBoxReceiveListRequest extends Request {

    public long iLiveRoomId;
    public String llGoldBoxId;

    public GetGoldBoxReceiveListRequest() {
    }

    /**
     * A long is read first and then a string, mirroring writeToParcel. Reversing them would
     * misread the Parcel's bytes, not just swap values.
     */
    protected GetGoldBoxReceiveListRequest(Parcel in) {
        super(in);
        iLiveRoomId = in.readLong();
        llGoldBoxId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iLiveRoomId);
        dest.writeString(llGoldBoxId);
    }

    public static final Creator<GetGoldBoxReceiveListRequest> CREATOR = new Creator<GetGoldBoxReceiveListRequest>() {
        @Override
        public GetGoldBoxReceiveListRequest createFromParcel(Parcel in) {
            return new GetGoldBoxReceiveListRequest(in);
        }

        @Override
        public GetGoldBoxReceiveListRequest[] newArray(int size) {
            return new GetGoldBoxReceiveListRequest[size];
        }
    };
}
