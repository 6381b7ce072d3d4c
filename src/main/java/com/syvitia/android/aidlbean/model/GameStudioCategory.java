/*
 * Parcels one game's tab data: id, name, a room count, an array of GameLiveRoomItem entries and
 * paging fields, read back in the order writeToParcel writes them. Each array element is rebuilt
 * through GameLiveRoomItem.CREATOR, so it brings its own nested tag and stream list with it.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏分类
 *
 */
public class GameStudioCategory implements Parcelable {

    /**
     * 游戏ID
     */
    public long iGameId;

    /**
     * 游戏名称
     */
    public String pcGameName;

    /**
     * 本游戏Tab直播间数量
     */
    public long iLiveRoomCount;

    /**
     * 好友和热门主播列表
     */
    public GameLiveRoomItem[] ptLiveRoomList;

    /**
     * 游戏Icon 根据直播间数量为0强制设置为0  废弃不用
     */
    public String pcGameIcon;

    /**
     * 数据类型：-1:表示没有 0:表示好友主播 1:表示热门主播
     */
    public long iDataType;

    /**
     * 总共有多少个，用于加载更多
     */
    public int iAllDataCount;

    /**
     * 配置返回语言
     */
    public String pcReturnLang;

    public GameStudioCategory() {
    }

    protected GameStudioCategory(Parcel in) {
        iGameId = in.readLong();
        pcGameName = in.readString();
        iLiveRoomCount = in.readLong();
        // Yields null if the writer's array was null. iLiveRoomCount is parceled separately and is
        // not compared with the rebuilt length.
        ptLiveRoomList = in.createTypedArray(GameLiveRoomItem.CREATOR);
        pcGameIcon = in.readString();
        iDataType = in.readLong();
        // iAllDataCount is an int, so it pairs writeInt with readInt while its neighbours use
        // longs; changing its type means changing both calls.
        iAllDataCount = in.readInt();
        pcReturnLang = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iGameId);
        dest.writeString(pcGameName);
        dest.writeLong(iLiveRoomCount);
        dest.writeTypedArray(ptLiveRoomList, flags);
        dest.writeString(pcGameIcon);
        dest.writeLong(iDataType);
        dest.writeInt(iAllDataCount);
        dest.writeString(pcReturnLang);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameStudioCategory> CREATOR = new Creator<GameStudioCategory>() {
        @Override
        public GameStudioCategory createFromParcel(Parcel in) {
            return new GameStudioCategory(in);
        }

        @Override
        public GameStudioCategory[] newArray(int size) {
            return new GameStudioCategory[size];
        }
    };
}
