/*
 * Request to act on a comment or reply under a challenge, carrying ids, kinds, text and a
 * client-side id through a Parcel after the base Request fields.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ModChallengeCommentReq extends Request {
    /**
     * Ids prefixed ll are held as strings, not longs, both here and in the Parcel.
     */
    public String llChallengeId; // 话题id
    public long iObjType;        // 评论/回复
    public long iOptType;        // 操作类型
    public long iCommentId;      // 评论/回复id
    public String pcContent;     // 评论/回复内容
    /**
     * Per the field comment, kept locally so that a failed send can be retried with the same id.
     */
    public String pcClientId;     // 本地留存Id,方便重发
    public String llTimeLineInfoId; // 同步到timeline id

    public ModChallengeCommentReq() {
    }

    /**
     * Strings and longs alternate, so each read must use the matching type at the matching
     * position in writeToParcel.
     */
    protected ModChallengeCommentReq(Parcel in) {
        super(in);
        llChallengeId = in.readString();
        iObjType = in.readLong();
        iOptType = in.readLong();
        iCommentId = in.readLong();
        pcContent = in.readString();
        pcClientId = in.readString();
        llTimeLineInfoId = in.readString();
    }

    public static final Parcelable.Creator<ModChallengeCommentReq> CREATOR = new Parcelable.Creator<ModChallengeCommentReq>() {
        @Override
        public ModChallengeCommentReq createFromParcel(Parcel in) {
            return new ModChallengeCommentReq(in);
        }

        @Override
        public ModChallengeCommentReq[] newArray(int size) {
            return new ModChallengeCommentReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(llChallengeId);
        dest.writeLong(iObjType);
        dest.writeLong(iOptType);
        dest.writeLong(iCommentId);
        dest.writeString(pcContent);
        dest.writeString(pcClientId);
        dest.writeString(llTimeLineInfoId);
    }
}
