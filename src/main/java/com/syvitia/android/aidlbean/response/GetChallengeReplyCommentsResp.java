/*
 * Parcelable Response for a page of replies to one comment on a challenge, identified by the
 * challenge id string and the comment id. The fields cross the parcel as a string, four longs and
 * the ReplyChallengeCommentInfo array. They appear in the same order in writeToParcel and in the
 * parcel constructor that CREATOR calls.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.ReplyChallengeCommentInfo;

public class GetChallengeReplyCommentsResp extends Response {
    public String llChallengeId;
    public long iCommentId;
    public long iSkip;
    public long iNextSkip;
    /**
     * Not derived from ptReplyList; it is sent as its own long and may disagree with the array
     * length.
     */
    public long iReplyCount;
    public ReplyChallengeCommentInfo[] ptReplyList;

    public GetChallengeReplyCommentsResp(){}

    protected GetChallengeReplyCommentsResp(Parcel parcel) {
        super(parcel);
        // Read first after the superclass data because writeToParcel writes it first; readString
        // returns null when null was written.
        llChallengeId = parcel.readString();
        iCommentId = parcel.readLong();
        iSkip = parcel.readLong();
        iNextSkip = parcel.readLong();
        iReplyCount = parcel.readLong();
        ptReplyList = parcel.createTypedArray(ReplyChallengeCommentInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(llChallengeId);
        parcel.writeLong(iCommentId);
        parcel.writeLong(iSkip);
        parcel.writeLong(iNextSkip);
        parcel.writeLong(iReplyCount);
        parcel.writeTypedArray(ptReplyList, flags);
    }

    public static final Creator<GetChallengeReplyCommentsResp> CREATOR = new Creator<GetChallengeReplyCommentsResp>() {
        @Override
        public GetChallengeReplyCommentsResp createFromParcel(Parcel parcel) {
            return new GetChallengeReplyCommentsResp(parcel);
        }

        @Override
        public GetChallengeReplyCommentsResp[] newArray(int size) {
            return new GetChallengeReplyCommentsResp[size];
        }
    };
}
