/*
 * Parcels a game list request for a user (the user name, a new-user marker and a query type) after
 * the base Request fields. The Parcel constructor reads them back as string, long, long, in the
 * same order writeToParcel uses.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetUserGamesRequest extends Request {

    public static final Parcelable.Creator<GetUserGamesRequest> CREATOR = new Parcelable.Creator<GetUserGamesRequest>() {
        public GetUserGamesRequest createFromParcel(Parcel source) {
            return new GetUserGamesRequest(source);
        }

        public GetUserGamesRequest[] newArray(int size) {
            return new GetUserGamesRequest[size];
        }
    };

    public String pcUserName;       // 用户名
    public long   iNewUser;         // 是否新获取游戏的主播,1：常用游戏，2：备用
    /**
     * Any long is forwarded, though only codes 0 to 4 are described.
     */
    public long   iQueryType;       // 获取类型： 0 获取默认的2种游戏
                                     // 1 获取常用游戏；
                                     // 2 获取默认游戏 ；
                                     // 3 获取直播面板 ；
                                     // 4 获取直播面板游戏索引 。:


    public GetUserGamesRequest() {
        super();
    }

    /**
     * Base fields come first through super(in), then the three own fields. Reading iQueryType
     * before iNewUser would silently swap them, since both are longs.
     */
    protected GetUserGamesRequest(Parcel in) {
        super(in);
        this.pcUserName = in.readString();
        this.iNewUser = in.readLong();
        this.iQueryType = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.pcUserName);
        dest.writeLong(this.iNewUser);
        dest.writeLong(this.iQueryType);
    }

}
