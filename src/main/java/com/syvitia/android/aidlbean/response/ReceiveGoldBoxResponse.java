/*
 * Parcels the outcome of claiming a gold box: a room id, a box id, two creator name strings, a
 * receive status and an amount of gold, in that order after the base Response fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 领取金宝箱返回值
 */

public class ReceiveGoldBoxResponse extends Response {

    public static final Parcelable.Creator<ReceiveGoldBoxResponse> CREATOR = new Parcelable.Creator<ReceiveGoldBoxResponse>() {
        @Override
        public ReceiveGoldBoxResponse createFromParcel(Parcel source) {
            return new ReceiveGoldBoxResponse(source);
        }

        @Override
        public ReceiveGoldBoxResponse[] newArray(int size) {
            return new ReceiveGoldBoxResponse[size];
        }
    };

    public long iLiveRoomId;
    /**
     * This id travels as a String, not a long. Reading it with readLong would misalign the two
     * creator strings that follow.
     */
    public String llGoldBoxId;
    public String pcCreatorUserName;
    public String pcCreatorNickName;
    public long iReceiveStatus;
    public long iTakeGold;

    public ReceiveGoldBoxResponse() {
    }

    /**
     * The read sequence long, string, string, string, long, long must stay identical to
     * writeToParcel for the round trip to work.
     */
    protected ReceiveGoldBoxResponse(Parcel in) {
        super(in);
        iLiveRoomId = in.readLong();
        llGoldBoxId = in.readString();
        pcCreatorUserName = in.readString();
        pcCreatorNickName = in.readString();
        iReceiveStatus = in.readLong();
        iTakeGold = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iLiveRoomId);
        dest.writeString(llGoldBoxId);
        dest.writeString(pcCreatorUserName);
        dest.writeString(pcCreatorNickName);
        dest.writeLong(iReceiveStatus);
        dest.writeLong(iTakeGold);
    }
}
