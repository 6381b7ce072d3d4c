/*
 * Represents one reply to a comment: the reply ID, text, the author's account, nickname and
 * avatar, creation time, pcClientId, the account and nickname being replied to, and an identity
 * flag. Ten fields cross the Parcel as longs and strings in declaration order, with reads
 * mirroring writes.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyChallengeCommentInfo implements Parcelable {

    public long iReplyCommentId; //回复评论的ID
    public String pcContent; //评论内容
    public String pcUserName; //回复人账号
    public String pcNickName; //回复人昵称
    public String pcHeadImg; //回复人小头像url
    public long iCreateTime; //评论时间
    public String pcClientId;
    /**
     * pcWithUsername and pcWithNickname describe the reply's target, while pcUserName and
     * pcNickName describe its author. Swapping them in either method would invert who replied to
     * whom.
     */
    public String pcWithUsername; //回复对象账号
    public String pcWithNickname; //回复对象昵称
    public long iIdentityFlag; //认证标志:0-普通用户,1-官方用户,2-教育,3-游戏,4-体育,5-媒体,6-自媒体,7-政府机构,8-娱乐

    public ReplyChallengeCommentInfo() {
    }

    /**
     * Reads a long, four strings, a long, three strings and a final long; for example, iCreateTime
     * sits after four strings. Any change in writeToParcel must be copied here at the same
     * position.
     */
    protected ReplyChallengeCommentInfo(Parcel in) {
        iReplyCommentId = in.readLong();
        pcContent = in.readString();
        pcUserName = in.readString();
        pcNickName = in.readString();
        pcHeadImg = in.readString();
        iCreateTime = in.readLong();
        pcClientId = in.readString();
        pcWithUsername = in.readString();
        pcWithNickname = in.readString();
        iIdentityFlag = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iReplyCommentId);
        dest.writeString(pcContent);
        dest.writeString(pcUserName);
        dest.writeString(pcNickName);
        dest.writeString(pcHeadImg);
        dest.writeLong(iCreateTime);
        dest.writeString(pcClientId);
        dest.writeString(pcWithUsername);
        dest.writeString(pcWithNickname);
        dest.writeLong(iIdentityFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor; newArray only allocates,
     * leaving every entry null.
     */
    public static final Creator<ReplyChallengeCommentInfo> CREATOR = new Creator<ReplyChallengeCommentInfo>() {
        @Override
        public ReplyChallengeCommentInfo createFromParcel(Parcel in) {
            return new ReplyChallengeCommentInfo(in);
        }

        @Override
        public ReplyChallengeCommentInfo[] newArray(int size) {
            return new ReplyChallengeCommentInfo[size];
        }
    };
}
