/*
 * Parcels a recommended-room list as a room count followed by a typed array of GameLiveRoomItem,
 * after the base Response fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.GameLiveRoomItem;

/**
 * 获取推荐主播列表返回结果
 */

public class RecommendLiveRoomsResponse extends Response {

    public static final Parcelable.Creator<RecommendLiveRoomsResponse> CREATOR = new Parcelable.Creator<RecommendLiveRoomsResponse>() {
        @Override
        public RecommendLiveRoomsResponse createFromParcel(Parcel source) {
            return new RecommendLiveRoomsResponse(source);
        }

        @Override
        public RecommendLiveRoomsResponse[] newArray(int size) {
            return new RecommendLiveRoomsResponse[size];
        }
    };

    /**
     * This count is parceled independently of ptRoomList, so a reader should not assume it equals
     * the array's length.
     */
    public long iRoomCount;
    public GameLiveRoomItem[] ptRoomList;

    public RecommendLiveRoomsResponse() { }

    protected RecommendLiveRoomsResponse(Parcel in) {
        super(in);
        iRoomCount = in.readLong();
        // Elements are rebuilt through GameLiveRoomItem.CREATOR, and the array is null if null was
        // written.
        ptRoomList = in.createTypedArray(GameLiveRoomItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iRoomCount);
        dest.writeTypedArray(ptRoomList, flags);
    }
}
