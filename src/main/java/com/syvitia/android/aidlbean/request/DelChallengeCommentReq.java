/*
 * Carries two strings around four longs after the base Request data: llChallengeId, then iObjType,
 * iOptType, iCommentId and iReplyCommentId, then llTimeLineInfoId. CREATOR rebuilds them in that
 * order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class DelChallengeCommentReq extends Request {


    public String llChallengeId;
    public long iObjType;   //评论对象类型
    public long iOptType;   //评论操作类型
    public long iCommentId;   //要删除的评论ID
    public long iReplyCommentId;
    public String llTimeLineInfoId;

    public DelChallengeCommentReq() {
    }

    /**
     * The four longs share a type, so a swapped read would raise no error. Swapping iCommentId and
     * iReplyCommentId, for example, would give each field the other's value.
     */
    protected DelChallengeCommentReq(Parcel in) {
        super(in);
        llChallengeId = in.readString();
        iObjType = in.readLong();
        iOptType = in.readLong();
        iCommentId = in.readLong();
        iReplyCommentId = in.readLong();
        llTimeLineInfoId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Either string may be null and will be read back as null. Their places at the start and
        // end of the record must stay fixed on both sides.
        dest.writeString(llChallengeId);
        dest.writeLong(iObjType);
        dest.writeLong(iOptType);
        dest.writeLong(iCommentId);
        dest.writeLong(iReplyCommentId);
        dest.writeString(llTimeLineInfoId);
    }

    public static final Creator<DelChallengeCommentReq> CREATOR = new Creator<DelChallengeCommentReq>() {
        @Override
        public DelChallengeCommentReq createFromParcel(Parcel source) {
            return new DelChallengeCommentReq(source);
        }

        @Override
        public DelChallengeCommentReq[] newArray(int size) {
            return new DelChallengeCommentReq[size];
        }
    };
}
