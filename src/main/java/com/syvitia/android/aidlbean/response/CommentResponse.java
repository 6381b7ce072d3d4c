/*
 * Carries the result of a comment action, six longs and one string, across a Parcel after the base
 * Response fields, and reads them back in the same fixed order they are written.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentResponse extends Response {

    public long iVideoId;
    public long iVideoType;
    public long iCommentId;
    public long iReplyId;
    public long iAnchorUin;
    public String pcVideoCover;
    public long iCommentNumber;

    public CommentResponse(){}

    protected CommentResponse(Parcel in) {
        super(in);
        // super(in) has already consumed the base fields, so this first readLong lines up with the
        // first writeLong after super.writeToParcel.
        iVideoId = in.readLong();
        iVideoType = in.readLong();
        iCommentId = in.readLong();
        iReplyId = in.readLong();
        iAnchorUin = in.readLong();
        // The one string sits between longs, so it must stay at this position in both methods;
        // pcVideoCover is null here if null was written.
        pcVideoCover = in.readString();
        iCommentNumber = in.readLong();
    }

    public static final Parcelable.Creator<CommentResponse> CREATOR = new Parcelable.Creator<CommentResponse>() {
        @Override
        public CommentResponse createFromParcel(Parcel in) {
            return new CommentResponse(in);
        }

        @Override
        public CommentResponse[] newArray(int size) {
            return new CommentResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(iVideoId);
        parcel.writeLong(iVideoType);
        parcel.writeLong(iCommentId);
        parcel.writeLong(iReplyId);
        parcel.writeLong(iAnchorUin);
        parcel.writeString(pcVideoCover);
        parcel.writeLong(iCommentNumber);
    }
}
