/*
 * Carries twelve values after the base Request data: six longs, four strings, then two more longs.
 * writeToParcel and the Parcel constructor must list them in the same sequence, and CREATOR ties
 * the constructor to the Parcel layer.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class ClipVideoRequest extends Request {

    //clip option type
    public long iOpType;
    public long iRoomId;
    public long iVideoId;
    /**
     * iClipLength is sent as its own value. Nothing here derives it from iBeginPoint and
     * iEndPoint, or checks the three against each other.
     */
    public long iClipLength;
    public long iBeginPoint;

    public long iEndPoint;
    public String pcPreviewUrl;
    public String pcClipName;
    public String pcClarityType;
    public String pcTsSegment;
    public long iClipToken;
    public long iShowId;

    public ClipVideoRequest() {
    }

    /**
     * The read order is six longs, four strings, then two longs. Swapping two values of the same
     * type, such as pcClipName and pcClarityType, would raise no error and would quietly exchange
     * their contents.
     */
    protected ClipVideoRequest(Parcel in) {
        super(in);
        iOpType = in.readLong();
        iRoomId = in.readLong();
        iVideoId = in.readLong();
        iClipLength = in.readLong();
        iBeginPoint = in.readLong();
        iEndPoint = in.readLong();
        pcPreviewUrl = in.readString();
        pcClipName = in.readString();
        pcClarityType = in.readString();
        pcTsSegment = in.readString();
        iClipToken = in.readLong();
        iShowId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iOpType);
        dest.writeLong(this.iRoomId);
        dest.writeLong(this.iVideoId);
        dest.writeLong(this.iClipLength);
        dest.writeLong(this.iBeginPoint);
        dest.writeLong(this.iEndPoint);
        // Any of the four strings may be null and will be read back as null.
        dest.writeString(this.pcPreviewUrl);
        dest.writeString(this.pcClipName);
        dest.writeString(this.pcClarityType);
        dest.writeString(this.pcTsSegment);
        dest.writeLong(this.iClipToken);
        dest.writeLong(this.iShowId);
    }

    /**
     * createFromParcel hands the whole stream to the protected constructor, which reads the base
     * fields before the twelve values above.
     */
    public static final Creator<ClipVideoRequest> CREATOR = new Creator<ClipVideoRequest>() {
        @Override
        public ClipVideoRequest createFromParcel(Parcel source) {
            return new ClipVideoRequest(source);
        }

        @Override
        public ClipVideoRequest[] newArray(int size) {
            return new ClipVideoRequest[size];
        }
    };
}
