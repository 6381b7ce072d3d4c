/*
 * Parcelable message for one interaction event on a video. It carries the actor's uin and nested
 * BaseUserInfo, the time, the video type, id and cover, and comment or reply ids with the comment
 * text. The no-arg constructor pre-fills the user info. writeToParcel and the Parcel constructor
 * share one field order, with the user info written second as a nested Parcelable.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 互动信息
 * 
 */
public class InteractMsg implements Parcelable {
    /**
     * 操作者的uin
     */
    public long iUin;
    /**
     * 操作者的信息
     */
    public BaseUserInfo tUserInfo;
    /**
     * 操作时间
     */
    public long iTimeStamp;
    /**
     * 视频类型
     */
    public long iVideoType;
    /**
     * 视频id
     */
    public long iVideoId;
    /**
     * 为被点赞视频的封面图
     */
    public String pcVideoCoverImg;
    /**
     * 为评论的id，iCommnetReplyFlag为1时才能有评论id
     */
    public long iCommnetId;
    /**
     * 1|0。1为回复评论（此时 iUin 为进行回复的 uin，即回复者），0 为通知管理员有评论
     */
    public long iCommnetReplyFlag;
    /**
     * 回复评论的id，iCommnetReplyFlag为1时才能有回复评论的id
     */
    public long iCommnetReplyId;
    /**
     * 评论内容
     */
    public String pcCommentContent;

    /**
     * Ensures tUserInfo is non-null for locally built messages. Instances rebuilt from a Parcel
     * get whatever readParcelable returns instead.
     */
    public InteractMsg() {
        this.tUserInfo = new BaseUserInfo();
    }

    protected InteractMsg(Parcel in) {
        iUin = in.readLong();
        // Resolved with BaseUserInfo's class loader after reading the class name that
        // writeParcelable stored. A null written by the sender yields null here.
        tUserInfo = in.readParcelable(BaseUserInfo.class.getClassLoader());
        iTimeStamp = in.readLong();
        iVideoType = in.readLong();
        iVideoId = in.readLong();
        pcVideoCoverImg = in.readString();
        iCommnetId = in.readLong();
        iCommnetReplyFlag = in.readLong();
        iCommnetReplyId = in.readLong();
        pcCommentContent = in.readString();
    }

    public static final Creator<InteractMsg> CREATOR = new Creator<InteractMsg>() {
        @Override
        public InteractMsg[] newArray(int size) {
            return new InteractMsg[size];
        }

        @Override
        public InteractMsg createFromParcel(Parcel in) {
            return new InteractMsg(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iUin);
        dest.writeParcelable(tUserInfo, flags);
        dest.writeLong(iTimeStamp);
        dest.writeLong(iVideoType);
        dest.writeLong(iVideoId);
        dest.writeString(pcVideoCoverImg);
        // The comment and reply ids are written whatever iCommnetReplyFlag holds. The flag is not
        // consulted during serialization, so both ids travel as currently set.
        dest.writeLong(iCommnetId);
        dest.writeLong(iCommnetReplyFlag);
        dest.writeLong(iCommnetReplyId);
        dest.writeString(pcCommentContent);
    }
}
