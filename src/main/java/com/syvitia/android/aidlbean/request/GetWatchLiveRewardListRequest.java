/*
 * Request that names a live room and says whether full data should be initialized, packed so it
 * can cross a Parcel boundary. Both values travel as two longs after whatever the base Request
 * writes.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取直播礼物列表
 */

public class GetWatchLiveRewardListRequest extends Request {

    public long iRoomId;        //游戏直播间Id
    public long iInitFlag;    //是否初始化全量数据,0不初始化,1初始化

    public GetWatchLiveRewardListRequest() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; swapping the two longs
     * would quietly exchange the room id and the flag.
     */
    protected GetWatchLiveRewardListRequest(Parcel in) {
        super(in);
        iRoomId = in.readLong();
        iInitFlag = in.readLong();
    }

    public static final Parcelable.Creator<GetWatchLiveRewardListRequest> CREATOR = new Parcelable.Creator<GetWatchLiveRewardListRequest>() {
        @Override
        public GetWatchLiveRewardListRequest createFromParcel(Parcel in) {
            return new GetWatchLiveRewardListRequest(in);

        }

        @Override
        public GetWatchLiveRewardListRequest[] newArray(int size) {
            return new GetWatchLiveRewardListRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iRoomId);
        dest.writeLong(iInitFlag);

    }
}
