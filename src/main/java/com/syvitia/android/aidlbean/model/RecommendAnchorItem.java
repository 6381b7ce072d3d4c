/*
 * Describes one recommended streamer: account, avatar and nickname strings, the ID and name of the
 * game being streamed, a level and two flags. writeToParcel emits them as strings and longs in
 * declaration order, and the Parcel constructor reads them back the same way. CREATOR links the
 * two for the framework.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendAnchorItem implements Parcelable {

    public String pcUserName; //用户名
    public String pcHeadImg; //用户头像
    public String pcNickName; //用户昵称
    /**
     * iGameId and pcGameName are separate fields, and nothing here checks that the name matches
     * the ID.
     */
    public long iGameId; //当前直播游戏ID
    public String pcGameName; //当前直播游戏名
    public long iLevel; //王者等级
    public long iGlobalIDFlag; //用户官方ID标志
    public long iFansFlag; //粉丝标志

    public RecommendAnchorItem() {
    }

    /**
     * A read out of order here can still type-check and fail silently. For example, swapping the
     * pcHeadImg and pcNickName reads would exchange their values with no error, so keep the
     * sequence identical to writeToParcel.
     */
    protected RecommendAnchorItem(Parcel in) {
        pcUserName = in.readString();
        pcHeadImg = in.readString();
        pcNickName = in.readString();
        iGameId = in.readLong();
        pcGameName = in.readString();
        iLevel = in.readLong();
        iGlobalIDFlag = in.readLong();
        iFansFlag = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcUserName);
        dest.writeString(pcHeadImg);
        dest.writeString(pcNickName);
        dest.writeLong(iGameId);
        dest.writeString(pcGameName);
        dest.writeLong(iLevel);
        dest.writeLong(iGlobalIDFlag);
        dest.writeLong(iFansFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecommendAnchorItem> CREATOR = new Creator<RecommendAnchorItem>() {
        @Override
        public RecommendAnchorItem createFromParcel(Parcel in) {
            return new RecommendAnchorItem(in);
        }

        @Override
        public RecommendAnchorItem[] newArray(int size) {
            return new RecommendAnchorItem[size];
        }
    };
}
