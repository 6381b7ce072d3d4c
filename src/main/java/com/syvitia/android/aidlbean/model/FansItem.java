/*
 * Carries one anchor entry of a fans list as a Parcelable: identity, head image, counts, room
 * state and cover. The writer and the Parcel constructor share one fixed order, with the long uid
 * first and the cover string last. This layout differs from FansContact, so the two types' parcels
 * do not correspond.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FansItem implements Parcelable {
    public long iUid;           //主播uid
    public String pcUserName;       //主播UserName
    public String pcHeadImg;        //主播头像
    public String pcNickName;       //主播昵称
    public long iAddFansCount;        //主播粉丝量
    public long iRoomStatus;          //主播直播状态
    /**
     * Stored as a long even though only 0 and 1 are described; the value is parceled as is.
     */
    public long iIsFollowed;          //0为未关注，1为已关注
    public long iIsTopGamer;          //0为不是top1主播，1为top1主播
    public long iLevel;          //主播等级
    public long iRoomID;
    public String  pcRoomCover;     //主播直播间封面

    public FansItem() {

    }

    /**
     * Reads in writeToParcel order: iUid, then three strings, six longs, and finally pcRoomCover.
     */
    protected FansItem(Parcel in) {
        iUid = in.readLong();
        pcUserName = in.readString();
        pcHeadImg = in.readString();
        pcNickName = in.readString();
        iAddFansCount = in.readLong();
        iRoomStatus = in.readLong();
        iIsFollowed = in.readLong();
        iIsTopGamer = in.readLong();
        iLevel = in.readLong();
        iRoomID = in.readLong();
        pcRoomCover = in.readString();
    }

    public static final Creator<FansItem> CREATOR = new Creator<FansItem>() {
        @Override
        public FansItem createFromParcel(Parcel in) {
            return new FansItem(in);
        }

        @Override
        public FansItem[] newArray(int size) {
            return new FansItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes no nested Parcelable, so flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iUid);
        dest.writeString(pcUserName);
        dest.writeString(pcHeadImg);
        dest.writeString(pcNickName);
        dest.writeLong(iAddFansCount);
        dest.writeLong(iRoomStatus);
        dest.writeLong(iIsFollowed);
        dest.writeLong(iIsTopGamer);
        dest.writeLong(iLevel);
        dest.writeLong(iRoomID);
        dest.writeString(pcRoomCover);
    }
}
