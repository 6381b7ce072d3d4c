/*
 * Parcelable form of one comment on a recorded video. It holds the comment, its author's display
 * data and a nested array of ReplyCommentInfo replies. writeToParcel and the Parcel constructor
 * walk the same field order. The reply array is written and rebuilt through ReplyCommentInfo's own
 * CREATOR, so each reply travels inline inside the comment.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论信息
 * 
 */
public class HistoryVideoCommentInfo implements Parcelable {
    /**
     * 评论id
     */
    public long iCommentId;
    /**
     * 评论者uin
     */
    public long iUin;
    /**
     * 评论时间戳
     */
    public long iCreateTime;
    /**
     * 评论内容
     */
    public String pcContent;
    /**
     * 评论者用户名
     */
    public String pcUserName;
    /**
     * 评论者昵称
     */
    public String pcNickName;
    /**
     * 评论者头像
     */
    public String pcSmallImgUrl;
    /**
     * 威武等级
     */
    public long iWeathLevel;
    /**
     * 回复条数
     */
    public long iReplyCount;
    /**
     * 回复列表
     */
    public ReplyCommentInfo[] ptReplyList;
    /**
     * 本次返回评论回复总条数
     */
    public long iAllReplyCount;

    public HistoryVideoCommentInfo() {
    }

    protected HistoryVideoCommentInfo(Parcel in) {
        iCommentId = in.readLong();
        iUin = in.readLong();
        iCreateTime = in.readLong();
        pcContent = in.readString();
        pcUserName = in.readString();
        pcNickName = in.readString();
        pcSmallImgUrl = in.readString();
        iWeathLevel = in.readLong();
        iReplyCount = in.readLong();
        // createTypedArray reads a length and builds each element with ReplyCommentInfo.CREATOR. A
        // null array written by writeTypedArray comes back as null, not as an empty array, so
        // readers must check for null.
        ptReplyList = in.createTypedArray(ReplyCommentInfo.CREATOR);
        iAllReplyCount = in.readLong();
    }

    public static final Creator<HistoryVideoCommentInfo> CREATOR = new Creator<HistoryVideoCommentInfo>() {
        @Override
        public HistoryVideoCommentInfo[] newArray(int size) {
            return new HistoryVideoCommentInfo[size];
        }

        @Override
        public HistoryVideoCommentInfo createFromParcel(Parcel in) {
            return new HistoryVideoCommentInfo(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iCommentId);
        dest.writeLong(iUin);
        dest.writeLong(iCreateTime);
        dest.writeString(pcContent);
        dest.writeString(pcUserName);
        dest.writeString(pcNickName);
        dest.writeString(pcSmallImgUrl);
        dest.writeLong(iWeathLevel);
        // iReplyCount and iAllReplyCount are written as separate longs and are not derived from
        // ptReplyList's length, so changing the array leaves both counts as they were.
        dest.writeLong(iReplyCount);
        dest.writeTypedArray(ptReplyList, flags);
        dest.writeLong(iAllReplyCount);
    }
}
