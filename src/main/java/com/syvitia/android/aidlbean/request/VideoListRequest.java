/*
 * Parcels the parameters of a video list query: nine long values and one language string, written
 * after the Request base data. writeToParcel and the protected constructor list them in the same
 * order, and CREATOR calls that constructor on the receiving side. The Parcel carries no field
 * names, so every change must be made at the same position in both methods.
 */
package com.syvitia.android.aidlbean.request;

public class VideoListRequest extends com.syvitia.android.aidlbean.request.Request implements android.os.Parcelable {

    public long iQueryType;
    public long iSortType;
    public long iGameId;
    public long iHistoryVideoSkip;
    public long iHistoryVideoTake;
    public long iUploadVideoSkip;
    public long iUploadVideoTake;
    public String pcQueryLang;
    public long iTagId;
    public long iQueryFlag;

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(iQueryType);
        out.writeLong(iSortType);
        out.writeLong(iGameId);
        // Each skip is written directly before its take. Swapping a pair on one side alone raises
        // no error but silently exchanges the two values.
        out.writeLong(iHistoryVideoSkip);
        out.writeLong(iHistoryVideoTake);
        out.writeLong(iUploadVideoSkip);
        out.writeLong(iUploadVideoTake);
        // This is the only string in the sequence; a null value reads back as null.
        out.writeString(pcQueryLang);
        out.writeLong(iTagId);
        out.writeLong(iQueryFlag);
    }

    public VideoListRequest() {
    }

    protected VideoListRequest(android.os.Parcel in) {
        super(in);
        this.iQueryType = in.readLong();
        this.iSortType = in.readLong();
        this.iGameId = in.readLong();
        this.iHistoryVideoSkip = in.readLong();
        this.iHistoryVideoTake = in.readLong();
        this.iUploadVideoSkip = in.readLong();
        this.iUploadVideoTake = in.readLong();
        this.pcQueryLang = in.readString();
        this.iTagId = in.readLong();
        this.iQueryFlag = in.readLong();
    }

    public static final android.os.Parcelable.Creator<VideoListRequest> CREATOR = new android.os.Parcelable.Creator<VideoListRequest>() {
        @Override
        public VideoListRequest createFromParcel(android.os.Parcel source) {
            return new VideoListRequest(source);
        }

        @Override
        public VideoListRequest[] newArray(int size) {
            return new VideoListRequest[size];
        }
    };
}
