/*
 * Moves one kicked-out user's record through a Parcel as four longs, then three strings, then two
 * more longs. writeToParcel writes them in that order and the Parcel constructor reads them back
 * the same way. Parcel stores no names, so adding or moving a field means changing both lists at
 * the same position.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间管理
 */

public class NewKickOutUserInfo implements Parcelable {


    public long iOutUin;// 被踢者的uid
    public long iKickCreateTime; // 踢出记录表中的创建时间

    public long iOutTimeType; // 被踢的类型
    public long iLastOutTime; // 时长

    public String pcUserName; // 被踢人的用户名
    public String pcNickName;     // 被踢人的昵称
    public String pcSmallImgUrl;     // 被踢人的头像
    public long iWeathLevel;//财富等级
    public long iStudioFlag;//工作室标识

    /**
     * Each string read returns null when null was written, so pcUserName, pcNickName and
     * pcSmallImgUrl may be null after unparceling.
     */
    protected NewKickOutUserInfo(Parcel in) {
        iOutUin = in.readLong();
        iKickCreateTime = in.readLong();
        iOutTimeType = in.readLong();
        iLastOutTime = in.readLong();
        pcUserName = in.readString();
        pcNickName = in.readString();
        pcSmallImgUrl = in.readString();
        iWeathLevel = in.readLong();
        iStudioFlag = in.readLong();
    }

    public NewKickOutUserInfo() {
    }

    public static final Creator<NewKickOutUserInfo> CREATOR = new Creator<NewKickOutUserInfo>() {
        @Override
        public NewKickOutUserInfo createFromParcel(Parcel in) {
            return new NewKickOutUserInfo(in);
        }

        @Override
        public NewKickOutUserInfo[] newArray(int size) {
            return new NewKickOutUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads above, item for item.
        dest.writeLong(iOutUin);
        dest.writeLong(iKickCreateTime);
        dest.writeLong(iOutTimeType);
        dest.writeLong(iLastOutTime);
        dest.writeString(pcUserName);
        dest.writeString(pcNickName);
        dest.writeString(pcSmallImgUrl);
        dest.writeLong(iWeathLevel);
        dest.writeLong(iStudioFlag);
    }
}
