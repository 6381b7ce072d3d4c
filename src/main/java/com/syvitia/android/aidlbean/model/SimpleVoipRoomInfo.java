/*
 * Moves a room key string and three longs through a Parcel, with the string first. This happens in
 * writeToParcel and in the protected constructor invoked by CREATOR.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleVoipRoomInfo implements Parcelable {
    public String pcRoomKey;
    public long   iRoomId;
    public long   iRoomType;
    public long   iGroupType;

    public SimpleVoipRoomInfo() {
    }

    /**
     * pcRoomKey comes back null when null was written. The three longs follow in the order
     * iRoomId, iRoomType, iGroupType.
     */
    protected SimpleVoipRoomInfo(Parcel in) {
        pcRoomKey = in.readString();
        iRoomId = in.readLong();
        iRoomType = in.readLong();
        iGroupType = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcRoomKey);
        dest.writeLong(iRoomId);
        dest.writeLong(iRoomType);
        dest.writeLong(iGroupType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SimpleVoipRoomInfo> CREATOR = new Creator<SimpleVoipRoomInfo>() {
        @Override
        public final SimpleVoipRoomInfo[] newArray(int size) {
            return new SimpleVoipRoomInfo[size];
        }

        @Override
        public final SimpleVoipRoomInfo createFromParcel(Parcel in) {
            return new SimpleVoipRoomInfo(in);
        }
    };
}
