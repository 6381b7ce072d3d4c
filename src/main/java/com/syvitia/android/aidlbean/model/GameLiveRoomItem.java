/*
 * Moves one live room's data between processes as a Parcelable. writeToParcel flattens every field
 * in a fixed sequence, and the protected Parcel constructor reads them back in that same sequence,
 * so the two methods define one wire layout and must change together. Scalars travel as longs or
 * ints and text as strings. The room tag goes through GameLiveTagInfo's own parceling via
 * writeParcelable and readParcelable, and the stream list goes through the typed-array helpers
 * with SKBuiltinString_t.CREATOR. CREATOR is how the platform, and GameStudioCategory's room
 * array, rebuild instances from a Parcel.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏直播间信息
 *
 */
public class GameLiveRoomItem implements Parcelable {

    public long iRoomID;
    public long iStatus;
    public String pcRoomName;
    public String pcRoomDesc;
    public String pcRoomCover;
    /**
     * 直播游戏 //IGG_LIVE_ROOM_TYPE_ENUM
     */
    public long iRoomType;
    /**
     * 直播间tag信息
     */
    public GameLiveTagInfo tRoomTag = new GameLiveTagInfo();
    /**
     * 该游戏下在线主播
     */
    public long iMemberCount;

    /**
     * 主播用户名
     */
    public String pcAdminUserName;

    /**
     * 主播昵称
     */
    public String pcAdminNickName;

    /**
     * 主播头像
     */
    public String pcAdminHeadImg;

    /**
     * 主播等级
     */
    public long iAdminLevel;

    /**
     * 官方账号标识 1：官方账号 0：非官方
     */
    public long iOfficialFlag;

    /**
     * 粉丝关注标识 0：没有关注 1：已经关注
     */
    public long iFansFlag;

    /**
     * 主播出道的标识
     */
    public String pcSpecialLabel;

    /**
     * 主播有多少路推流地址
     */
    public long iRecvRtmpCount;

    /**
     * 推流地址列表
     */
    public SKBuiltinString_t ptRecvRtmpList[];

    /**
     *  录播视频ID为0表示 正在直播,>0表示录播视频ID号
     */
    public long iVideoId;
    /**
     * 录播视频地址
     */
    public String pcVideoUrl;
    /**
     * 游戏标签id
     */
    public long iTagId;
    /**
     * 游戏标签名称
     */
    public String pcTagName;
    /**
     * 是否直播视频标记：1表示是直播视频标记
     */
    public long iIsLiveVideo;

    /**
     * Held and parceled as a String through writeString and readString, not as a number, so a null
     * value comes back as null.
     */
    public String llLiveChallengeId;

    /**
     * 直播SDK类型（0:云信	1:合易云	2:广云	3:创蓝）
     */
    public long iLiveSdkType;

    /**
     * 云信：主播用户名对应的云信id  创蓝：渠道游戏名称
     */
    public int iUid;

    /**
     * 创蓝：密钥，跟渠道名称组合取到game_id和game_rom
     */
    public String pcSdkKey;

    /**
     * 创蓝：频道id，主播用户名
     */
    public String pcChannelId;
    public int iAnchorUid;

    /**
     * 直播语言标识
     */
    public String pcLang;
    /**
     * 直播语言图标
     */
    public String pcLangIconUrl;

    /**
     * 绑定的用户名（多人直播间）
     */
    public String pcLinkId;

    public GameLiveRoomItem() {
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it. The parcel stores no field
     * names, so one swapped or skipped read shifts every value after it, for example putting the
     * written pcRoomName into pcRoomDesc.
     */
    protected GameLiveRoomItem(Parcel in) {
        iRoomID = in.readLong();
        iStatus = in.readLong();
        pcRoomName = in.readString();
        pcRoomDesc = in.readString();
        pcRoomCover = in.readString();
        iRoomType = in.readLong();
        // readParcelable uses GameLiveTagInfo's class loader to resolve the class name that
        // writeParcelable stored. It returns null when null was written, which replaces the
        // default instance from the field initializer.
        tRoomTag = in.readParcelable(GameLiveTagInfo.class.getClassLoader());
        iMemberCount = in.readLong();
        pcAdminUserName = in.readString();
        pcAdminNickName = in.readString();
        pcAdminHeadImg = in.readString();
        iAdminLevel = in.readLong();
        iOfficialFlag = in.readLong();
        iFansFlag = in.readLong();
        pcSpecialLabel = in.readString();
        // The count is parceled as its own long and is not derived from or checked against the
        // length of the array read next.
        iRecvRtmpCount = in.readLong();
        // createTypedArray returns null when the writer's array was null. Otherwise it returns an
        // array of the written length, rebuilt element by element through
        // SKBuiltinString_t.CREATOR.
        ptRecvRtmpList = in.createTypedArray(SKBuiltinString_t.CREATOR);
        iVideoId = in.readLong();
        pcVideoUrl = in.readString();
        iTagId = in.readLong();
        pcTagName = in.readString();
        iIsLiveVideo = in.readLong();
        llLiveChallengeId = in.readString();
        iLiveSdkType = in.readLong();
        iUid = in.readInt();
        pcSdkKey = in.readString();
        pcChannelId = in.readString();
        iAnchorUid = in.readInt();
        pcLang = in.readString();
        pcLangIconUrl = in.readString();
        pcLinkId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iRoomID);
        dest.writeLong(iStatus);
        dest.writeString(pcRoomName);
        dest.writeString(pcRoomDesc);
        dest.writeString(pcRoomCover);
        dest.writeLong(iRoomType);
        dest.writeParcelable(tRoomTag, flags);
        dest.writeLong(iMemberCount);
        dest.writeString(pcAdminUserName);
        dest.writeString(pcAdminNickName);
        dest.writeString(pcAdminHeadImg);
        dest.writeLong(iAdminLevel);
        dest.writeLong(iOfficialFlag);
        dest.writeLong(iFansFlag);
        dest.writeString(pcSpecialLabel);
        dest.writeLong(iRecvRtmpCount);
        // writeTypedArray records -1 for a null array; otherwise it records the length and then
        // each element behind a presence marker, so a two-element list becomes length 2 followed
        // by both entries.
        dest.writeTypedArray(ptRecvRtmpList, flags);
        dest.writeLong(iVideoId);
        dest.writeString(pcVideoUrl);
        dest.writeLong(iTagId);
        dest.writeString(pcTagName);
        dest.writeLong(iIsLiveVideo);
        dest.writeString(llLiveChallengeId);
        dest.writeLong(iLiveSdkType);
        dest.writeInt(iUid);
        dest.writeString(pcSdkKey);
        dest.writeString(pcChannelId);
        dest.writeInt(iAnchorUid);
        dest.writeString(pcLang);
        dest.writeString(pcLangIconUrl);
        dest.writeString(pcLinkId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameLiveRoomItem> CREATOR = new Creator<GameLiveRoomItem>() {
        @Override
        public GameLiveRoomItem createFromParcel(Parcel in) {
            return new GameLiveRoomItem(in);
        }

        @Override
        public GameLiveRoomItem[] newArray(int size) {
            return new GameLiveRoomItem[size];
        }
    };
}
