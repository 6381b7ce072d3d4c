/*
 * Holds a challenge id string and four longs (comment id, skip, take and comment type) so they can
 * cross a Parcel. The base Request data is written and read first, then the fields here, in the
 * same order on both sides. CREATOR lets Android rebuild the request from the Parcel.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetChallengeReplyCommentsReq extends Request {
    public String llChallengeId;
    public long iCommentId;
    public long iSkip;
    public long iTake;
    public long iCommentType;

    public GetChallengeReplyCommentsReq(){

    }


    /**
     * Order here must stay the string first, then iCommentId, iSkip, iTake and iCommentType, as
     * writeToParcel puts them. Any mismatch shifts every later long into the wrong field. Parcel's
     * string methods carry null, so an unset llChallengeId comes back null.
     */
    protected GetChallengeReplyCommentsReq(Parcel in) {
        super(in);
        llChallengeId = in.readString();
        iCommentId = in.readLong();
        iSkip = in.readLong();
        iTake = in.readLong();
        iCommentType = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(llChallengeId);
        dest.writeLong(iCommentId);
        dest.writeLong(iSkip);
        dest.writeLong(iTake);
        dest.writeLong(iCommentType);
    }

    public static final Parcelable.Creator<GetChallengeReplyCommentsReq> CREATOR = new Parcelable.Creator<GetChallengeReplyCommentsReq>() {
        @Override
        public GetChallengeReplyCommentsReq createFromParcel(Parcel in) {
            return new GetChallengeReplyCommentsReq(in);
        }

        @Override
        public GetChallengeReplyCommentsReq[] newArray(int size) {
            return new GetChallengeReplyCommentsReq[size];
        }
    };
}
