/*
 * Sends nine values after the base Request fields, six longs and three strings in an interleaved
 * order. The Parcel constructor reads them back in that same order through CREATOR.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class CommentRequest extends Request {

    public long iVideoId;
    public long iVideoType;
    public String pcContent;
    public String pcUploadVideoId;
    public long iOptType;
    public long iCommentId;
    public long iReplyUin;
    public String pcReplyNickName;
    public long iReplyCommentId;


    public CommentRequest() {
    }

    /**
     * The sequence is long, long, string, string, long, long, long, string, long. Reading
     * pcReplyNickName one slot early would treat a long's bytes as a string, and iReplyCommentId
     * would then be misread.
     */
    protected CommentRequest(Parcel in) {
        super(in);
        iVideoId = in.readLong();
        iVideoType = in.readLong();
        pcContent = in.readString();
        pcUploadVideoId = in.readString();
        iOptType = in.readLong();
        iCommentId = in.readLong();
        iReplyUin = in.readLong();
        pcReplyNickName = in.readString();
        iReplyCommentId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iVideoId);
        dest.writeLong(this.iVideoType);
        // pcContent, pcUploadVideoId and pcReplyNickName may be null. readString returns each one
        // as null.
        dest.writeString(this.pcContent);
        dest.writeString(this.pcUploadVideoId);
        dest.writeLong(this.iOptType);
        dest.writeLong(this.iCommentId);
        dest.writeLong(this.iReplyUin);
        dest.writeString(this.pcReplyNickName);
        dest.writeLong(this.iReplyCommentId);
    }

    /**
     * newArray returns an array of nulls of the requested size. createFromParcel delegates to the
     * protected constructor.
     */
    public static final Creator<CommentRequest> CREATOR = new Creator<CommentRequest>() {
        @Override
        public CommentRequest createFromParcel(Parcel source) {
            return new CommentRequest(source);
        }

        @Override
        public CommentRequest[] newArray(int size) {
            return new CommentRequest[size];
        }
    };
}
