/*
 * Parcels one clip's result, a mix of seven longs and four strings, after the base Response
 * fields. The Parcel records no field names, so the read sequence in the Parcel constructor has to
 * mirror writeToParcel value for value; a long read where a string was written would misalign
 * every later field.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ClipVideoResponse extends Response {
    public long	 iOpType;
    public long	 iRoomId;
    public long iVideoId;
    public long	 iClipId;
    public String pcPreviewUrl;
    public String pcClipName;
    public String pcClipCover;
    public long	 iClipLength;
    public long	 iOverTime;
    public String pcStreamCraft;
    public String pcAppHls;

    public ClipVideoResponse(){}

    protected ClipVideoResponse(Parcel in) {
        super(in);
        iOpType = in.readLong();
        iRoomId = in.readLong();
        iVideoId = in.readLong();
        iClipId = in.readLong();
        // Each of the four string reads can yield null when null was written, so pcPreviewUrl,
        // pcClipName, pcClipCover, pcStreamCraft and pcAppHls may be null on the receiving side.
        pcPreviewUrl = in.readString();
        pcClipName = in.readString();
        pcClipCover = in.readString();
        iClipLength = in.readLong();
        iOverTime = in.readLong();
        pcStreamCraft = in.readString();
        pcAppHls = in.readString();
    }

    public static final Parcelable.Creator<ClipVideoResponse> CREATOR = new Parcelable.Creator<ClipVideoResponse>() {
        @Override
        public ClipVideoResponse createFromParcel(Parcel in) {
            return new ClipVideoResponse(in);
        }

        @Override
        public ClipVideoResponse[] newArray(int size) {
            return new ClipVideoResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(iOpType);
        parcel.writeLong(iRoomId);
        parcel.writeLong(iVideoId);
        parcel.writeLong(iClipId);
        parcel.writeString(pcPreviewUrl);
        parcel.writeString(pcClipName);
        parcel.writeString(pcClipCover);
        parcel.writeLong(iClipLength);
        parcel.writeLong(iOverTime);
        parcel.writeString(pcStreamCraft);
        parcel.writeString(pcAppHls);
    }
}
