/*
 * Request for a page of live rooms, chosen by query type, game, tag, language and flags, with
 * iSkip and iTake framing the page. All fields follow the base Request fields in the Parcel.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取直播房间列表
 */

public class LiveRoomListRequest extends Request {

    public long iQueryType;            //查询类型：0：查询正在直播的游戏，1：游戏搜索，2：直播line查询
    public long iGameId;                //游戏ID(查询游戏有效)
    /**
     * With iTake rooms per page, page n counted from 0 uses iSkip = n * iTake; for example, a take
     * of 20 gives skips of 0, 20, 40.
     */
    public long iSkip;               //跳过的房间数
    public String pcQueryLang;        //要查询的语言,全部为 ""
    public long iTagId;             //要查询的标签Id
    public long iQueryFlag;            //查询flags，是否查询汇报、游戏vod
    public long iTake;                //该页获取房间数

    public LiveRoomListRequest() {
    }

    /**
     * The string sits between the longs at the same position writeToParcel writes it; moving it on
     * one side only would corrupt every later field.
     */
    protected LiveRoomListRequest(Parcel in) {
        super(in);
        iQueryType = in.readLong();
        iGameId = in.readLong();
        iSkip = in.readLong();
        pcQueryLang = in.readString();
        iTagId = in.readLong();
        iQueryFlag = in.readLong();
        iTake = in.readLong();

    }

    public static final Parcelable.Creator<LiveRoomListRequest> CREATOR = new Parcelable.Creator<LiveRoomListRequest>() {
        @Override
        public LiveRoomListRequest createFromParcel(Parcel in) {
            return new LiveRoomListRequest(in);

        }

        @Override
        public LiveRoomListRequest[] newArray(int size) {
            return new LiveRoomListRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iQueryType);
        dest.writeLong(iGameId);
        dest.writeLong(iSkip);
        dest.writeString(pcQueryLang);
        dest.writeLong(iTagId);
        dest.writeLong(iQueryFlag);
        dest.writeLong(iTake);

    }
}
