/*
 * Transfers one video clip record across processes. It covers identifiers, length, titles and
 * addresses, anchor profile data, play positions, stream addresses and timeouts, plus two nested
 * Parcelable objects. Flat fields go through writeString and writeLong. tVideoTag and
 * tInteractInfo go through writeParcelable, which records the concrete class name so the reader
 * can load it with the given class loader. The Parcel constructor reads in exactly the write order
 * and replaces the nested objects made by the field initializers with whatever the parcel holds.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClipInfo implements Parcelable {

    public long iClipId;
    public long iVideoId;
    public long iLength;// 视频时长
    /**
     * Kept as a string rather than a number and moved with writeString.
     */
    public String llSize;// 视频大小
    public String pcVideoTitle;// 视频标题
    public String pcVideoCover;// 视频封面图
    public String pcVideoUrl;// 视频地址
    public long iVideoType;// //视频类型 0全部 1精彩录播 2官方录播 3版本更新 4赛事 5活动 6轻攻略
    /**
     * The initializer gives new instances a non-null tag. When an instance is rebuilt from a
     * parcel that carried null, this field becomes null.
     */
    public GameLiveTagInfo tVideoTag = new GameLiveTagInfo(); //  S_GAME_LIVE_TAG_INFO 视频标签
    public long iViewCount;// 观看人数
    public String pcAnchorNickName;//主播昵称
    public long iAnchorLevel;//主播等级
    public String pcAnchorUserName;//用户id
    public String pcAnchorHeadImg;//主播头像
    public long iFansFlag;//已关注 1 未关注 0
    public long iRoomId;// //直播间room id
    public long iCreateTime;//视频创建时间（生成时间）
    /**
     * Position values are moved as-is. Neither this nor iEndPosition is compared with iLength
     * during parceling.
     */
    public long iStartPosition; //// 开始位置(单位：秒)(可取值0~视频时长)
    public long iEndPosition;//// 结束位置(单位：秒)(可取值iStartPosition~视频时长)
    public String pcClipUrl;// 切片地址
    public String pcSpecialLabel; //特征标签
    public String pcLang; // 标签所用语言
    public String pcLangIconUrl; // //语言icon地址
    public String pcAnchorLinkId;// 主播screen名字
    public long iAnchorFansCount;//当前关注数
    public long iAnchorSex;//性别:0男，1女
    public long iStudioStatus; // ? 工作室数据结果编码： 0：正常 1：主播不属于某工作室的成员 2：主播已被工作室屏蔽 3：主播已被在平台屏蔽 4：无此房间号
    public String pcApphls;               ///手机流播放地址
    public String pcWebhls;           //电脑网页流播放地址
    public String pcK;			/// 安全验证码K
    public String pcD;			/// 安全验证码D
    public String pcStreamcraftInfo;
    public long iHlsTimeOut;//// hls过期时间
    public long iTimeStamp;//// 回放地址需要的时间戳
    public long iTimeOutToken;//// token过期时间

    /**
     * Like tVideoTag, starts non-null but takes whatever the parcel holds when rebuilt, including
     * null.
     */
    public InteractInfo tInteractInfo = new InteractInfo();//// 交互直播相关信息

    @Override
    public int describeContents() {
        return 0;
    }

    public ClipInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.iClipId);
        dest.writeLong(this.iVideoId);
        dest.writeLong(this.iLength);
        dest.writeString(this.llSize);
        dest.writeString(this.pcVideoTitle);
        dest.writeString(this.pcVideoCover);
        dest.writeString(this.pcVideoUrl);
        dest.writeLong(this.iVideoType);
        // Writes the class name before the tag's own fields, so the reader needs a class loader
        // that can see GameLiveTagInfo.
        dest.writeParcelable(this.tVideoTag, flags);
        dest.writeLong(this.iViewCount);
        dest.writeString(this.pcAnchorNickName);
        dest.writeLong(this.iAnchorLevel);
        dest.writeString(this.pcAnchorUserName);
        dest.writeString(this.pcAnchorHeadImg);
        dest.writeLong(this.iFansFlag);
        dest.writeLong(this.iRoomId);
        dest.writeLong(this.iCreateTime);
        dest.writeLong(this.iStartPosition);
        dest.writeLong(this.iEndPosition);
        dest.writeString(this.pcClipUrl);
        dest.writeString(this.pcSpecialLabel);
        dest.writeString(this.pcLang);
        dest.writeString(this.pcLangIconUrl);
        dest.writeString(this.pcAnchorLinkId);
        dest.writeLong(this.iAnchorFansCount);
        dest.writeLong(this.iAnchorSex);
        dest.writeLong(this.iStudioStatus);
        dest.writeString(this.pcApphls);
        dest.writeString(this.pcWebhls);
        dest.writeString(this.pcK);
        dest.writeString(this.pcD);
        dest.writeString(this.pcStreamcraftInfo);
        dest.writeLong(this.iHlsTimeOut);
        dest.writeLong(this.iTimeStamp);
        dest.writeLong(this.iTimeOutToken);
        // Last field written. A new field added after it must also be read at the end of the
        // Parcel constructor.
        dest.writeParcelable(this.tInteractInfo, flags);
    }

    /**
     * Protected, so outside code rebuilds clips through CREATOR. The reads below must keep
     * writeToParcel's order and types.
     */
    protected ClipInfo(Parcel in) {
        this.iClipId = in.readLong();
        this.iVideoId = in.readLong();
        this.iLength = in.readLong();
        this.llSize = in.readString();
        this.pcVideoTitle = in.readString();
        this.pcVideoCover = in.readString();
        this.pcVideoUrl = in.readString();
        this.iVideoType = in.readLong();
        // Resolves the stored class name with GameLiveTagInfo's class loader, and returns null if
        // null was written.
        this.tVideoTag = in.readParcelable(GameLiveTagInfo.class.getClassLoader());
        this.iViewCount = in.readLong();
        this.pcAnchorNickName = in.readString();
        this.iAnchorLevel = in.readLong();
        this.pcAnchorUserName = in.readString();
        this.pcAnchorHeadImg = in.readString();
        this.iFansFlag = in.readLong();
        this.iRoomId = in.readLong();
        this.iCreateTime = in.readLong();
        this.iStartPosition = in.readLong();
        this.iEndPosition = in.readLong();
        this.pcClipUrl = in.readString();
        this.pcSpecialLabel = in.readString();
        this.pcLang = in.readString();
        this.pcLangIconUrl = in.readString();
        this.pcAnchorLinkId = in.readString();
        this.iAnchorFansCount = in.readLong();
        this.iAnchorSex = in.readLong();
        this.iStudioStatus = in.readLong();
        this.pcApphls = in.readString();
        this.pcWebhls = in.readString();
        this.pcK = in.readString();
        this.pcD = in.readString();
        this.pcStreamcraftInfo = in.readString();
        this.iHlsTimeOut = in.readLong();
        this.iTimeStamp = in.readLong();
        this.iTimeOutToken = in.readLong();
        // Same scheme as the tag, resolved through InteractInfo's class loader.
        this.tInteractInfo = in.readParcelable(InteractInfo.class.getClassLoader());
    }

    /**
     * Lets the platform rebuild single clips and allocate arrays of null slots.
     */
    public static final Creator<ClipInfo> CREATOR = new Creator<ClipInfo>() {
        @Override
        public ClipInfo createFromParcel(Parcel source) {
            return new ClipInfo(source);
        }

        @Override
        public ClipInfo[] newArray(int size) {
            return new ClipInfo[size];
        }
    };
}
