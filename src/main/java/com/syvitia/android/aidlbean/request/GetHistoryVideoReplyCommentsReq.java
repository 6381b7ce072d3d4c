/*
 * Carries five longs (video id, video type, comment id, minimum reply comment id and take count)
 * through a Parcel after the base Request data. writeToParcel and the Parcel constructor must list
 * them in the same order, and CREATOR uses that constructor to rebuild the request.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class GetHistoryVideoReplyCommentsReq extends Request {

    public long iVideoId;
    public long iVideoType;
    public long iCommentId;
    public long iMinReplyCommentId;
    public long iTake;

    public GetHistoryVideoReplyCommentsReq() {
    }

    /**
     * Five longs are read in write order. If iMinReplyCommentId=900 and iTake=10 are written, they
     * return as 900 and 10. Reading iTake earlier would hand 900 to iTake.
     */
    protected GetHistoryVideoReplyCommentsReq(Parcel in) {
        super(in);
        iVideoId = in.readLong();
        iVideoType = in.readLong();
        iCommentId = in.readLong();
        iMinReplyCommentId = in.readLong();
        iTake = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iVideoId);
        dest.writeLong(iVideoType);
        dest.writeLong(iCommentId);
        dest.writeLong(iMinReplyCommentId);

        // iTake is written last, after iMinReplyCommentId, matching its last place in the Parcel
        // constructor.
        dest.writeLong(iTake);
    }

    public static final Creator<GetHistoryVideoReplyCommentsReq> CREATOR = new Creator<GetHistoryVideoReplyCommentsReq>() {
        @Override
        public GetHistoryVideoReplyCommentsReq createFromParcel(Parcel in) {
            return new GetHistoryVideoReplyCommentsReq(in);
        }

        @Override
        public GetHistoryVideoReplyCommentsReq[] newArray(int size) {
            return new GetHistoryVideoReplyCommentsReq[size];
        }
    };
}
