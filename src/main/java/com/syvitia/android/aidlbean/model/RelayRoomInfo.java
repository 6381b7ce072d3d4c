/*
 * Holds one relay-room entry: the host's ID, account and nickname, avatar URLs and sex, plus the
 * room's ID, status, name, cover, level and member count. The Parcel constructor reads the twelve
 * fields in the order writeToParcel writes them. The two name fields travel as nested Parcelables,
 * and the rest as longs, strings and one int.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主播接力房房间信息
 */
public class RelayRoomInfo implements Parcelable {

    public long iUID; //用户ID
    /**
     * Pre-built so a new instance never holds null here. After unparceling it may be null if null
     * was written.
     */
    public SKBuiltinString_t tUserName = new SKBuiltinString_t(); //用户名
    public SKBuiltinString_t tNickName = new SKBuiltinString_t(); //用户昵称
    public String pcSmallHeadImgUrl; //用户小头像URL
    public String pcBigHeadImgUrl; //用户大头像URL
    /**
     * Written with writeInt, the only int field in the class; every other number is a long, so the
     * paired read must stay readInt.
     */
    public int iSex; //性别 0未知 1男 2女
    public long iRoomId; //当前房间ID
    public long iRoomStatus; //当前房间状态 0空房间  1非空房间
    public String pcRoomName; //当前房间名
    public String pcRoomCover;
    public long iLevel;
    public long iMemberCount;

    public RelayRoomInfo() {
    }

    /**
     * readParcelable needs the SKBuiltinString_t class loader to locate that type's CREATOR, and
     * its result replaces the pre-built default object.
     */
    protected RelayRoomInfo(Parcel in) {
        iUID = in.readLong();
        tUserName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tNickName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        pcSmallHeadImgUrl = in.readString();
        pcBigHeadImgUrl = in.readString();
        iSex = in.readInt();
        iRoomId = in.readLong();
        iRoomStatus = in.readLong();
        pcRoomName = in.readString();
        pcRoomCover = in.readString();
        iLevel = in.readLong();
        iMemberCount = in.readLong();
    }

    /**
     * flags is passed on to the nested writeParcelable calls, so any write flag the caller gives
     * also reaches the two name objects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iUID);
        dest.writeParcelable(tUserName, flags);
        dest.writeParcelable(tNickName, flags);
        dest.writeString(pcSmallHeadImgUrl);
        dest.writeString(pcBigHeadImgUrl);
        dest.writeInt(iSex);
        dest.writeLong(iRoomId);
        dest.writeLong(iRoomStatus);
        dest.writeString(pcRoomName);
        dest.writeString(pcRoomCover);
        dest.writeLong(iLevel);
        dest.writeLong(iMemberCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RelayRoomInfo> CREATOR = new Creator<RelayRoomInfo>() {
        @Override
        public RelayRoomInfo createFromParcel(Parcel in) {
            return new RelayRoomInfo(in);
        }

        @Override
        public RelayRoomInfo[] newArray(int size) {
            return new RelayRoomInfo[size];
        }
    };
}
