/*
 * Request subclass with a reward id, a reward type and a room id. The parent's fields are written
 * first by super.writeToParcel and read first by super(in), then the three longs follow in
 * declaration order. Keeping read and write in lockstep is what lets CREATOR rebuild the object.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class AcceptRewardRequest extends Request {
    public long  iRewardId;
    public long  iRewardType;
    public long  iRoomId;

    public AcceptRewardRequest() {
    }

    protected AcceptRewardRequest(Parcel in) {
        super(in);
        iRewardId = in.readLong();
        iRewardType = in.readLong();
        iRoomId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iRewardId);
        dest.writeLong(iRewardType);
        dest.writeLong(iRoomId);
    }

    public static final Creator<AcceptRewardRequest> CREATOR = new Creator<AcceptRewardRequest>() {
        @Override
        public AcceptRewardRequest createFromParcel(Parcel in) {
            return new AcceptRewardRequest(in);
        }

        @Override
        public AcceptRewardRequest[] newArray(int size) {
            return new AcceptRewardRequest[size];
        }
    };
}
