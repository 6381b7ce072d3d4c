/*
 * Parcelable request for a page of comments. It holds a string challenge id, skip and take counts,
 * a comment type and a string object id after the base Request fields. writeToParcel and the
 * Parcel constructor follow the same string, long, long, long, string sequence.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetChallengeCommentsReq extends Request {
    public String llChallengeId;                //问答ID
    public long iSkip;                          //跳过条数
    public long iTake;                          //获取条数
    public long iCommentType;                   //评论类型,问、答
    public String llObjId; //针对已经评论或者回复进行查询(用户指定哪一条评论进行回复,则objId对应该评论id)

    public GetChallengeCommentsReq(){

    }

    protected GetChallengeCommentsReq(Parcel in) {
        super(in);
        llChallengeId = in.readString();
        iSkip = in.readLong();
        iTake = in.readLong();
        iCommentType = in.readLong();
        // Read last to match its final position in writeToParcel. A null llObjId is restored as
        // null, and a default-constructed request sends null for both strings.
        llObjId = in.readString();
    }

    public static final Parcelable.Creator<GetChallengeCommentsReq> CREATOR = new Parcelable.Creator<GetChallengeCommentsReq>() {
        @Override
        public GetChallengeCommentsReq createFromParcel(Parcel in) {
            return new GetChallengeCommentsReq(in);
        }

        @Override
        public GetChallengeCommentsReq[] newArray(int size) {
            return new GetChallengeCommentsReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(llChallengeId);
        dest.writeLong(iSkip);
        dest.writeLong(iTake);
        dest.writeLong(iCommentType);
        dest.writeString(llObjId);
    }
}
