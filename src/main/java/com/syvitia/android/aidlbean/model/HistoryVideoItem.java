/*
 * Parcelable record of one recorded video. It covers playback data (URL, cover, size, length), the
 * uploader's profile and room state, language, a list of RecvRtmpResolution entries, and two
 * nested objects: a GameLiveTagInfo tag and an InteractInfo with like and comment totals.
 * writeToParcel and the Parcel constructor handle all 23 fields in one shared order. The two
 * nested objects go through writeParcelable/readParcelable, and the resolution list goes through a
 * typed array.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 录播视频信息根据录播视频id获取
 * 
 */
public class HistoryVideoItem implements Parcelable {
    /**
     * 录播视频id
     */
    public long iVideoId;
    /**
     * 视频时长
     */
    public long iLength;
    /**
     * 视频文件大小
     */
    public String llSize;
    /**
     * 视频标题
     */
    public String pcVideoTitle;
    /**
     * 视频封面图url
     */
    public String pcVideoCover;
    /**
     * 视频url(默认为高清码率)
     */
    public String pcVideoUrl;
    /**
     * 录像类型，1房间录像，2点播视频（默认是1）
     */
    public long iVideoType;
    /**
     * 视频标签 类型信息，分类,分区
     */
    public GameLiveTagInfo tVideoTag;
    /**
     * 视频历史观看次数
     */
    public long iViewCount;
    /**
     * 主播昵称
     */
    public String pcAdminNickName;
    /**
     * 威武等级
     */
    public long iAdminLevel;
    /**
     * 主播用户名
     */
    public String pcAdminUserName;
    /**
     * 主播头像url
     */
    public String pcAdminHeadImg;
    /**
     * 是否粉丝,0 非粉丝, 1 是粉丝
     */
    public long iFansFlag;
    /**
     * 房间id
     */
    public long iRoomID;
    /**
     * 主播房间状态。1 直播中；2 直播结束；3 直播异常；4等待观众连接；默认0＝无直播状态
     */
    public long iLiveRoomStatus;
    /**
     * 语言
     */
    public String pcLang;
    /**
     * 语言頭像
     */
    public String pcLangIconUrl;
    /**
     * 视频分辨率个数
     */
    public long iRecvRtmpResolutionCount;
    /**
     * 视频具体清晰度
     */
    public RecvRtmpResolution[] ptRecvRtmpResolutionList;
    /**
     * 默认清晰度, 高清/超清
     */
    public String pcDefaultRecvRtmpResolution;
    /**
     * 点赞、评论相关的数据
     */
    public InteractInfo tInteractInfo;
    /**
     * 是否推荐 0不推荐，1推荐
     */
    public long iVideoRecommendFlag;

    /**
     * Pre-creates the tag and interaction objects so a freshly built item can be filled in or
     * written without null checks on those two fields. The resolution array is left null.
     */
    public HistoryVideoItem() {
        this.tVideoTag = new GameLiveTagInfo();
        this.tInteractInfo = new InteractInfo();
    }

    /**
     * Unlike the no-arg constructor, this path leaves tVideoTag or tInteractInfo null when the
     * sender wrote null, so instances from a Parcel may hold nulls there.
     */
    protected HistoryVideoItem(Parcel in) {
        iVideoId = in.readLong();
        iLength = in.readLong();
        llSize = in.readString();
        pcVideoTitle = in.readString();
        pcVideoCover = in.readString();
        pcVideoUrl = in.readString();
        iVideoType = in.readLong();
        // readParcelable first reads the class name that writeParcelable stored and resolves it
        // with GameLiveTagInfo's class loader. The sender must therefore have used writeParcelable
        // at this exact position.
        tVideoTag = in.readParcelable(GameLiveTagInfo.class.getClassLoader());
        iViewCount = in.readLong();
        pcAdminNickName = in.readString();
        iAdminLevel = in.readLong();
        pcAdminUserName = in.readString();
        pcAdminHeadImg = in.readString();
        iFansFlag = in.readLong();
        iRoomID = in.readLong();
        iLiveRoomStatus = in.readLong();
        pcLang = in.readString();
        pcLangIconUrl = in.readString();
        // The resolution count is a separate long read ahead of the array. Nothing here compares
        // it with the array length that createTypedArray reads.
        iRecvRtmpResolutionCount = in.readLong();
        ptRecvRtmpResolutionList = in.createTypedArray(RecvRtmpResolution.CREATOR);
        pcDefaultRecvRtmpResolution = in.readString();
        tInteractInfo = in.readParcelable(InteractInfo.class.getClassLoader());
        iVideoRecommendFlag = in.readLong();
    }

    public static final Creator<HistoryVideoItem> CREATOR = new Creator<HistoryVideoItem>() {
        @Override
        public HistoryVideoItem[] newArray(int size) {
            return new HistoryVideoItem[size];
        }

        @Override
        public HistoryVideoItem createFromParcel(Parcel in) {
            return new HistoryVideoItem(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iVideoId);
        dest.writeLong(iLength);
        dest.writeString(llSize);
        dest.writeString(pcVideoTitle);
        dest.writeString(pcVideoCover);
        dest.writeString(pcVideoUrl);
        dest.writeLong(iVideoType);
        dest.writeParcelable(tVideoTag, flags);
        dest.writeLong(iViewCount);
        dest.writeString(pcAdminNickName);
        dest.writeLong(iAdminLevel);
        dest.writeString(pcAdminUserName);
        dest.writeString(pcAdminHeadImg);
        dest.writeLong(iFansFlag);
        dest.writeLong(iRoomID);
        dest.writeLong(iLiveRoomStatus);
        dest.writeString(pcLang);
        dest.writeString(pcLangIconUrl);
        dest.writeLong(iRecvRtmpResolutionCount);
        dest.writeTypedArray(ptRecvRtmpResolutionList, flags);
        dest.writeString(pcDefaultRecvRtmpResolution);
        dest.writeParcelable(tInteractInfo, flags);
        dest.writeLong(iVideoRecommendFlag);
    }
}
