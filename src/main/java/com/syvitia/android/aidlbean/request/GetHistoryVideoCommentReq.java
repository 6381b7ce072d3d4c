/*
 * Sends four longs (video id, video type, comment id and take count) through a Parcel after the
 * base Request data. writeToParcel and the Parcel constructor keep one order, and CREATOR rebuilds
 * the request from it.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class GetHistoryVideoCommentReq extends Request {

    public long iVideoId;
    public long iVideoType;
    public long iCommentId;
    public long iTake;

    public GetHistoryVideoCommentReq() {
    }

    /**
     * Four longs are read in write order. Written as 5, 1, 300, 20, they come back as iVideoId 5,
     * iVideoType 1, iCommentId 300 and iTake 20. Any reordering shifts them silently.
     */
    protected GetHistoryVideoCommentReq(Parcel in) {
        super(in);
        iVideoId = in.readLong();
        iVideoType = in.readLong();
        iCommentId = in.readLong();
        iTake = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iVideoId);
        dest.writeLong(iVideoType);
        dest.writeLong(iCommentId);
        dest.writeLong(iTake);
    }

    public static final Creator<GetHistoryVideoCommentReq> CREATOR = new Creator<GetHistoryVideoCommentReq>() {
        @Override
        public GetHistoryVideoCommentReq createFromParcel(Parcel in) {
            return new GetHistoryVideoCommentReq(in);
        }

        @Override
        public GetHistoryVideoCommentReq[] newArray(int size) {
            return new GetHistoryVideoCommentReq[size];
        }
    };
}
