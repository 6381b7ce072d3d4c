/*
 * Moves one reply-comment record across a process boundary as an Android Parcelable. writeToParcel
 * flattens the thirteen public fields into a Parcel, and CREATOR rebuilds an instance by handing
 * that Parcel to the protected constructor, which reads them back. Both methods must visit the
 * fields in the same order and with the same types, because a Parcel holds no field names, only a
 * sequence of values.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyCommentInfo implements Parcelable {
    public long   iUin;
    public long   iCommentId;
    public long   iReplyCommentId;
    public String pcContent;
    public String pcUserName;
    public String pcNickName;
    public String pcHeadImg;
    public long   iCreateTime;
    public String pcWithUsername;
    public String pcWithNickname;
    public long   iWeathLevel;
    public long   iReplyUin;
    public long   iReplyedCommentId;

    public ReplyCommentInfo() {
    }

    /**
     * Reads the fields strictly in the order writeToParcel wrote them. Reading a String where a
     * long was written would shift every later field.
     */
    protected ReplyCommentInfo(Parcel in) {
        iUin = in.readLong();
        iCommentId = in.readLong();
        iReplyCommentId = in.readLong();
        pcContent = in.readString();
        pcUserName = in.readString();
        pcNickName = in.readString();
        pcHeadImg = in.readString();
        iCreateTime = in.readLong();
        pcWithUsername = in.readString();
        pcWithNickname = in.readString();
        iWeathLevel = in.readLong();
        iReplyUin = in.readLong();
        iReplyedCommentId = in.readLong();
    }

    /**
     * Any String field may be null; writeString records the null and readString returns null
     * again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iUin);
        dest.writeLong(iCommentId);
        dest.writeLong(iReplyCommentId);
        dest.writeString(pcContent);
        dest.writeString(pcUserName);
        dest.writeString(pcNickName);
        dest.writeString(pcHeadImg);
        dest.writeLong(iCreateTime);
        dest.writeString(pcWithUsername);
        dest.writeString(pcWithNickname);
        dest.writeLong(iWeathLevel);
        dest.writeLong(iReplyUin);
        dest.writeLong(iReplyedCommentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReplyCommentInfo> CREATOR = new Creator<ReplyCommentInfo>() {
        @Override
        public final ReplyCommentInfo[] newArray(int size) {
            return new ReplyCommentInfo[size];
        }

        @Override
        public final ReplyCommentInfo createFromParcel(Parcel in) {
            return new ReplyCommentInfo(in);
        }
    };
}
