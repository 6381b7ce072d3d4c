/*
 * Describes one live room of a followed user as a Parcelable: room identity, text, cover, tag
 * object, audience count, anchor profile and language info. writeToParcel emits twenty values in
 * declaration order, with the nested tag written through writeParcelable. The Parcel constructor
 * reads them back in exactly that order. Because a Parcel is a plain value stream, a new field
 * must take the same position in both methods. llLiveChallengeId is carried as a String, not a
 * long.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowLiveInfo implements Parcelable {

    public String pcUserName;//用户帐号名
    public long iLiveRoomId;//直播房间ID
    public long iLiveRoomFlag;//直播属性标识（直播雷达为0时无值）
    public String pcRoomName;//直播房间名（直播雷达为0时无值）
    public String pcRoomDesc;//直播房间描述（直播雷达为0时无值）
    public String pcRoomCover;//直播房间封面
    public long iRoomType;//直播房间类型（1：游戏直播房间，2：娱乐直播房间）
    public GameLiveTagInfo tRoomTag;//直播房间标签类型
    public long iMemberCount;//直播房间人数
    public String pcNickName; //主播昵称
    public String pcHeadImg;//主播头像（用户信息更改时获取到）
    public long iLevel; //主播等级（用户信息更改时获取到）
    public long iOfficialFlag; //认证标识符
    public long iFansFlag;//是否关注
    public String pcSpecialLabel;//特殊标签（直播雷达为0时无值）
    public long iIdentityFlag; //身份标识，0为主播，1为监管员，2为协管员
    public String pcLang;                       //直播语言
    public String pcLangIconUrl;                //语言图标下载地址
    public String llLiveChallengeId;            //直播挑战ID
    public String pcTagName;                    //直播标签

    /**
     * Only this constructor gives a non-null tRoomTag; instances rebuilt from a Parcel hold
     * whatever was written, including null.
     */
    public FollowLiveInfo () {
        tRoomTag = new GameLiveTagInfo();
    }

    protected FollowLiveInfo (Parcel in) {
        pcUserName = in.readString();
        iLiveRoomId = in.readLong();
        iLiveRoomFlag = in.readLong();
        pcRoomName = in.readString();
        pcRoomDesc = in.readString();
        pcRoomCover = in.readString();
        iRoomType = in.readLong();
        // The tag class's loader is passed so readParcelable can resolve the class name that
        // writeParcelable stored ahead of the tag's own fields.
        tRoomTag = in.readParcelable(GameLiveTagInfo.class.getClassLoader());
        iMemberCount = in.readLong();
        pcNickName = in.readString();
        pcHeadImg = in.readString();
        iLevel = in.readLong();
        iOfficialFlag = in.readLong();
        iFansFlag = in.readLong();
        pcSpecialLabel = in.readString();
        iIdentityFlag = in.readLong();
        pcLang = in.readString();
        pcLangIconUrl = in.readString();
        llLiveChallengeId = in.readString();
        pcTagName = in.readString();
    }

    public static final Creator<FollowLiveInfo> CREATOR = new Creator<FollowLiveInfo>() {
        @Override
        public FollowLiveInfo createFromParcel(Parcel in) {
            return new FollowLiveInfo(in);
        }

        @Override
        public FollowLiveInfo[] newArray(int size) {
            return new FollowLiveInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcUserName);
        dest.writeLong(iLiveRoomId);
        dest.writeLong(iLiveRoomFlag);
        dest.writeString(pcRoomName);
        dest.writeString(pcRoomDesc);
        dest.writeString(pcRoomCover);
        dest.writeLong(iRoomType);
        // The incoming flags are passed on to the nested tag's own writeToParcel; no other write
        // here uses them.
        dest.writeParcelable(tRoomTag, flags);
        dest.writeLong(iMemberCount);
        dest.writeString(pcNickName);
        dest.writeString(pcHeadImg);
        dest.writeLong(iLevel);
        dest.writeLong(iOfficialFlag);
        dest.writeLong(iFansFlag);
        dest.writeString(pcSpecialLabel);
        dest.writeLong(iIdentityFlag);
        dest.writeString(pcLang);
        dest.writeString(pcLangIconUrl);
        dest.writeString(llLiveChallengeId);
        dest.writeString(pcTagName);
    }
}
