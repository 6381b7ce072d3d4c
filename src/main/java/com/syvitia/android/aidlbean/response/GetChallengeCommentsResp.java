/*
 * Parcelable Response for one page of comments on a challenge: the challenge id string, the skip
 * offsets, a comment count and the ChallengeComment array. The parcel constructor mirrors
 * writeToParcel field by field after the superclass part, and CREATOR routes unparceling through
 * it.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.ChallengeComment;

public class GetChallengeCommentsResp extends Response{
    public String llChallengeId;
    public long iSkip;
    public long iNextSkip;
    /**
     * Travels as a separate long and is not checked against ptCommentList.length.
     */
    public long iCommentCount;
    public ChallengeComment[] ptCommentList;

    public GetChallengeCommentsResp(){}

    protected GetChallengeCommentsResp(Parcel parcel) {
        super(parcel);
        llChallengeId = parcel.readString();
        iSkip = parcel.readLong();
        iNextSkip = parcel.readLong();
        iCommentCount = parcel.readLong();
        // Null elements inside the array are kept at their positions, and a null array stays null.
        ptCommentList = parcel.createTypedArray(ChallengeComment.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(llChallengeId);
        parcel.writeLong(iSkip);
        parcel.writeLong(iNextSkip);
        parcel.writeLong(iCommentCount);
        parcel.writeTypedArray(ptCommentList, flags);
    }

    public static final Creator<GetChallengeCommentsResp> CREATOR = new Creator<GetChallengeCommentsResp>() {
        @Override
        public GetChallengeCommentsResp createFromParcel(Parcel parcel) {
            return new GetChallengeCommentsResp(parcel);
        }

        @Override
        public GetChallengeCommentsResp[] newArray(int size) {
            return new GetChallengeCommentsResp[size];
        }
    };
}
