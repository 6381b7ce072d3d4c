/*
 * Parcelable response for one page of live rooms. It carries a room array, a room count, a
 * next-skip value, a followed count, a query language string and a query flag. These follow the
 * base Response part in one fixed order shared by writeToParcel and the Parcel constructor.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.GameLiveRoomItem;

public class LiveRoomListResponse extends Response {
    /**
     * 返回的直播间数量
     */
    public long iRoomCount;

    /**
     * 假如0 代表已经拉取不动了。最后一个直播间的收藏数。
     */
    public long iNextSkip;

    /**
     * 游戏的Follow数量。
     */
    public long iGameFollowed;

    /**
     * 直播间列表
     */
    public GameLiveRoomItem[] ptRoomList;

    public String pcQueryLang;

    /**
     * 服务器接口失败后，客户端重试的话，还是请求上次服务器发回给你的值
     */
    public long iQueryFlag;

    public LiveRoomListResponse() {}

    protected LiveRoomListResponse(Parcel in) {
        super(in);
        // iNextSkip is read before iRoomCount, unlike the declaration order, and the write side
        // uses the same order. Swapping either pair would exchange the two values silently, since
        // both are longs.
        iNextSkip = in.readLong();
        iRoomCount = in.readLong();
        // ptRoomList comes back null when null was written, so readers cannot assume an empty
        // array.
        ptRoomList = in.createTypedArray(GameLiveRoomItem.CREATOR);
        iGameFollowed = in.readLong();
        // pcQueryLang sits between two longs in the stream and may arrive as null.
        pcQueryLang = in.readString();
        iQueryFlag = in.readLong();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iNextSkip);
        dest.writeLong(iRoomCount);
        dest.writeTypedArray(ptRoomList, flags);
        dest.writeLong(iGameFollowed);
        dest.writeString(pcQueryLang);
        dest.writeLong(iQueryFlag);
    }

    public static final Parcelable.Creator<LiveRoomListResponse> CREATOR = new Parcelable.Creator<LiveRoomListResponse>() {
        @Override
        public LiveRoomListResponse createFromParcel(Parcel in) {
            return new LiveRoomListResponse(in);
        }

        @Override
        public LiveRoomListResponse[] newArray(int size) {
            return new LiveRoomListResponse[size];
        }
    };
}
