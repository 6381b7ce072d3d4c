/*
 * Parcels an uploaded-video lookup that carries the video id as a string and an operation type as
 * a long, after the base Request fields. Both sides use the order string, then long.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetUploadVideoProfileRequest extends Request {
    public static final Parcelable.Creator<GetUploadVideoProfileRequest> CREATOR = new Parcelable.Creator<GetUploadVideoProfileRequest>() {
        public GetUploadVideoProfileRequest createFromParcel(Parcel source) {
            return new GetUploadVideoProfileRequest(source);
        }

        public GetUploadVideoProfileRequest[] newArray(int size) {
            return new GetUploadVideoProfileRequest[size];
        }
    };

    /**
     * The id is held as a String, so it is sent with writeString and may come through as null.
     */
    public String llVideoId;                  // 视频ID
    public long   iOpType;                    // 操作类型 0:获取视频
                                               // ,1:获取图片状态
                                               // ,2:获取视频状态

    public GetUploadVideoProfileRequest() {
    }

    /**
     * Reading the long first would treat the string's length prefix as data, so this order must
     * match writeToParcel.
     */
    protected GetUploadVideoProfileRequest(Parcel in) {
        super(in);
        this.llVideoId = in.readString();
        this.iOpType = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.llVideoId);
        dest.writeLong(this.iOpType);
    }
}
