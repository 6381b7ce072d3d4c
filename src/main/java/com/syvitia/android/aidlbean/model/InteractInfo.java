/*
 * Parcelable bundle of interaction data for one video, keyed by user uin, video type and video id.
 * It holds totals for likes, favourites, shares and comments, plus the current user's like and
 * favourite flags. All nine fields are longs, moved in one fixed order by writeToParcel and the
 * Parcel constructor. HistoryVideoItem embeds an instance of it.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点赞、评论相关的数据
 * 
 */
public class InteractInfo implements Parcelable {
    /**
     * 用户uin
     */
    public long iUin;
    /**
     * 直播视频和点播视频标记
     */
    public long iVideoType;
    /**
     * 视频id
     */
    public long iVideoId;
    /**
     * 点赞总数
     */
    public long iLikeCount;
    /**
     * 收藏总数
     */
    public long iCollectCount;
    /**
     * 分享总数
     */
    public long iShareCount;
    /**
     * 评论总数
     */
    public long iCommentCount;
    /**
     * 当前用户是否点赞过
     */
    public long iLikeFlag;
    /**
     * 当前用户是否收藏过
     */
    public long iCollectFlag;

    public InteractInfo() {
    }

    /**
     * Nine readLong calls in the write order. Because every field has the same type, a reordering
     * on one side would not fail; it would silently swap values, for example the like and collect
     * counts.
     */
    protected InteractInfo(Parcel in) {
        iUin = in.readLong();
        iVideoType = in.readLong();
        iVideoId = in.readLong();
        iLikeCount = in.readLong();
        iCollectCount = in.readLong();
        iShareCount = in.readLong();
        iCommentCount = in.readLong();
        iLikeFlag = in.readLong();
        iCollectFlag = in.readLong();
    }

    public static final Creator<InteractInfo> CREATOR = new Creator<InteractInfo>() {
        @Override
        public InteractInfo[] newArray(int size) {
            return new InteractInfo[size];
        }

        @Override
        public InteractInfo createFromParcel(Parcel in) {
            return new InteractInfo(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iUin);
        dest.writeLong(iVideoType);
        dest.writeLong(iVideoId);
        dest.writeLong(iLikeCount);
        dest.writeLong(iCollectCount);
        dest.writeLong(iShareCount);
        dest.writeLong(iCommentCount);
        dest.writeLong(iLikeFlag);
        dest.writeLong(iCollectFlag);
    }
}
