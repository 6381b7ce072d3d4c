/*
 * Carries one challenge record across processes as a Parcelable. The record holds flat user, game,
 * status and counter fields, nested image and tag arrays, and a long array of star ratings.
 * writeToParcel emits every field in declaration order, and the Parcel constructor reads them back
 * in exactly that order, so the two lists must change together. An insertion, removal or type
 * change on one side only shifts every later read. CREATOR is the entry point the platform uses to
 * rebuild instances and arrays of them.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChallengeInfo implements Parcelable {

    public String llId;
    public String pcUsername;
    public String pcNickname;
    public String pcHeadImg;
    public long iCreateTime;// 创建时间
    public long iIdentityFlag;
    public String pcTitle;// 标题
    public String pcContent;// 描述
    public long iLiveRoomId;
    public long iShowId;
    public long iVideoId;
    /**
     * Written with writeInt and read with readInt, unlike the neighbouring counters, which are
     * longs. Changing its type means changing both sides. It travels apart from ptImgList, and
     * neither side compares it with the array length.
     */
    public int iImgCount;
    /**
     * May be null. A null array is written as length -1 and comes back as null, and an empty array
     * comes back empty.
     */
    public ChallengeImg[] ptImgList;// 图片列表
    public long iGameId;// 游戏id
    public String pcGameName;// 游戏名称
    public String pcLang;// 语言
    public long iObjectType;
    public long iReservationNum;// 预约数量
    public long iCollectPeriod;
    public long iChallengeStatus;// 活动状态，1 招募中，2 进行中，3 已结束
    public long iOrderedNum;// 报名数量
    public long iOpenTime; //开服日期
    public long iOrderCompleteTime;// 立刻开始的最短报名时间（时间戳）
    public long iTotalChallengeStep;// 完成任务等级
    public long iCurChallengeStep;// 当前玩家挑战等级
    public double dScore;
    public long iTagCount;// 标签数量
    /**
     * Elements are written without class names and rebuilt through ChallengeTag.CREATOR, so each
     * one is read back as a plain ChallengeTag.
     */
    public ChallengeTag[] ptTagList;// 标签列表
    public long iModOpenTimeTimes;
    public long iCommentCount;// 评论数量
    public long iOrderFlag;
    public long iFollowed;
    public long iAnchorLevel;
    public long iStarRatingCount;
    /**
     * The array's length is stored with the array itself, so iStarRatingCount plays no part in
     * reading it back. A null list comes back as null.
     */
    public long[] piStarRatingList;
    public long iShareCount;// 分享数量
    public String pcGameIcon; //游戏icon
    public long iCompleteTime; //完成时间戳
    public String pcVideoUrl;// 视频地址
    public long iLeftCollectTime;
    public long iLeftChallengeTime;
    public long iSystemTime; //系统当前时间

    /**
     * Returns 0 because no field holds a file descriptor, so no special content flags are
     * reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves strings and arrays null and numbers zero until the caller fills them.
     */
    public ChallengeInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.llId);
        dest.writeString(this.pcUsername);
        dest.writeString(this.pcNickname);
        dest.writeString(this.pcHeadImg);
        dest.writeLong(this.iCreateTime);
        dest.writeLong(this.iIdentityFlag);
        dest.writeString(this.pcTitle);
        dest.writeString(this.pcContent);
        dest.writeLong(this.iLiveRoomId);
        dest.writeLong(this.iShowId);
        dest.writeLong(this.iVideoId);
        dest.writeInt(this.iImgCount);
        // flags are passed on so each ChallengeImg element writes under the same context as its
        // parent.
        dest.writeTypedArray(this.ptImgList, flags);
        dest.writeLong(this.iGameId);
        dest.writeString(this.pcGameName);
        dest.writeString(this.pcLang);
        dest.writeLong(this.iObjectType);
        dest.writeLong(this.iReservationNum);
        dest.writeLong(this.iCollectPeriod);
        dest.writeLong(this.iChallengeStatus);
        dest.writeLong(this.iOrderedNum);
        dest.writeLong(this.iOpenTime);
        dest.writeLong(this.iOrderCompleteTime);
        dest.writeLong(this.iTotalChallengeStep);
        dest.writeLong(this.iCurChallengeStep);
        dest.writeDouble(this.dScore);
        dest.writeLong(this.iTagCount);
        dest.writeTypedArray(this.ptTagList, flags);
        dest.writeLong(this.iModOpenTimeTimes);
        dest.writeLong(this.iCommentCount);
        dest.writeLong(this.iOrderFlag);
        dest.writeLong(this.iFollowed);
        dest.writeLong(this.iAnchorLevel);
        dest.writeLong(this.iStarRatingCount);
        dest.writeLongArray(this.piStarRatingList);
        dest.writeLong(this.iShareCount);
        dest.writeString(this.pcGameIcon);
        dest.writeLong(this.iCompleteTime);
        dest.writeString(this.pcVideoUrl);
        dest.writeLong(this.iLeftCollectTime);
        dest.writeLong(this.iLeftChallengeTime);
        dest.writeLong(this.iSystemTime);
    }

    /**
     * Each read consumes exactly the bytes of its matching write. A wrong type, such as readInt
     * for a long, misaligns every field after it.
     */
    protected ChallengeInfo(Parcel in) {
        this.llId = in.readString();
        this.pcUsername = in.readString();
        this.pcNickname = in.readString();
        this.pcHeadImg = in.readString();
        this.iCreateTime = in.readLong();
        this.iIdentityFlag = in.readLong();
        this.pcTitle = in.readString();
        this.pcContent = in.readString();
        this.iLiveRoomId = in.readLong();
        this.iShowId = in.readLong();
        this.iVideoId = in.readLong();
        // Pairs with writeInt for iImgCount. Reading it as a long would consume 8 bytes instead of
        // 4 and shift the rest.
        this.iImgCount = in.readInt();
        // Images are rebuilt through ChallengeImg.CREATOR, and a stored length of -1 yields null.
        this.ptImgList = in.createTypedArray(ChallengeImg.CREATOR);
        this.iGameId = in.readLong();
        this.pcGameName = in.readString();
        this.pcLang = in.readString();
        this.iObjectType = in.readLong();
        this.iReservationNum = in.readLong();
        this.iCollectPeriod = in.readLong();
        this.iChallengeStatus = in.readLong();
        this.iOrderedNum = in.readLong();
        this.iOpenTime = in.readLong();
        this.iOrderCompleteTime = in.readLong();
        this.iTotalChallengeStep = in.readLong();
        this.iCurChallengeStep = in.readLong();
        this.dScore = in.readDouble();
        this.iTagCount = in.readLong();
        this.ptTagList = in.createTypedArray(ChallengeTag.CREATOR);
        this.iModOpenTimeTimes = in.readLong();
        this.iCommentCount = in.readLong();
        this.iOrderFlag = in.readLong();
        this.iFollowed = in.readLong();
        this.iAnchorLevel = in.readLong();
        this.iStarRatingCount = in.readLong();
        this.piStarRatingList = in.createLongArray();
        this.iShareCount = in.readLong();
        this.pcGameIcon = in.readString();
        this.iCompleteTime = in.readLong();
        this.pcVideoUrl = in.readString();
        this.iLeftCollectTime = in.readLong();
        this.iLeftChallengeTime = in.readLong();
        this.iSystemTime = in.readLong();
    }

    /**
     * Used by the platform and by createTypedArray in outer types to rebuild instances. newArray
     * only allocates, leaving every slot null.
     */
    public static final Creator<ChallengeInfo> CREATOR = new Creator<ChallengeInfo>() {
        @Override
        public ChallengeInfo createFromParcel(Parcel source) {
            return new ChallengeInfo(source);
        }

        @Override
        public ChallengeInfo[] newArray(int size) {
            return new ChallengeInfo[size];
        }
    };
}
