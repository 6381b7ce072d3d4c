/*
 * Carries one comment as a Parcelable: its ID, text, author, time, reply and like totals, and a
 * nested array of replies. It also holds a client-generated ID, a like flag, an identity, a star
 * rating and a rate flag. Replies are nested through ReplyChallengeCommentInfo.CREATOR, so that
 * class's parcel layout becomes part of this one. Reading and writing follow the same
 * fifteen-field order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChallengeComment implements Parcelable{

    public long iCommentId;
    public String pcContent;
    public String pcUserName;
    public String pcNickName;
    public String pcSmallHeadImg;//用户小头像
    public long iCreateTime;
    public long iTotalReplyCount;//总回复数
    public long iTotalLikeCount;//点赞总数
    /**
     * Parcelled separately from ptReplyList and iTotalReplyCount; the code never derives it from
     * the array length.
     */
    public long iReplyCount;//回复数量
    public ReplyChallengeCommentInfo[] ptReplyList;
    public String pcClientId;//客户端生成的唯一ID,前缀:用户ID+手机SN+?
    public long iUserLikeFlag;//用户点赞标记，=1 表示已经点赞
    public long iIdentityFlag;//身份
    public long iStarRating;
    public long iUserRateFlag;//用户评分标记，=1 表示已经评分

    public ChallengeComment() {
    }

    protected ChallengeComment(Parcel in) {
        iCommentId = in.readLong();
        pcContent = in.readString();
        pcUserName = in.readString();
        pcNickName = in.readString();
        pcSmallHeadImg = in.readString();
        iCreateTime = in.readLong();
        iTotalReplyCount = in.readLong();
        iTotalLikeCount = in.readLong();
        iReplyCount = in.readLong();
        // A null reply array arrives as null, not empty. Each element is rebuilt by
        // ReplyChallengeCommentInfo.CREATOR.
        ptReplyList = in.createTypedArray(ReplyChallengeCommentInfo.CREATOR);
        pcClientId = in.readString();
        iUserLikeFlag = in.readLong();
        iIdentityFlag = in.readLong();
        iStarRating = in.readLong();
        iUserRateFlag = in.readLong();
    }

    public static final Creator<ChallengeComment> CREATOR = new Creator<ChallengeComment>() {
        @Override
        public ChallengeComment createFromParcel(Parcel in) {
            return new ChallengeComment(in);
        }

        @Override
        public ChallengeComment[] newArray(int size) {
            return new ChallengeComment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iCommentId);
        dest.writeString(pcContent);
        dest.writeString(pcUserName);
        dest.writeString(pcNickName);
        dest.writeString(pcSmallHeadImg);
        dest.writeLong(iCreateTime);
        dest.writeLong(iTotalReplyCount);
        dest.writeLong(iTotalLikeCount);
        dest.writeLong(iReplyCount);
        // Writes the array length, then for each reply a presence marker and that reply's own
        // writeToParcel output with the same flags.
        dest.writeTypedArray(ptReplyList,flags);
        dest.writeString(pcClientId);
        dest.writeLong(iUserLikeFlag);
        dest.writeLong(iIdentityFlag);
        dest.writeLong(iStarRating);
        dest.writeLong(iUserRateFlag);
    }
}
