/*
 * Parcels a request for a playback address at a given resolution within a studio room, sending the
 * resolution string and the room id after the base Request fields. The field order is string, then
 * long, on both write and read.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求获取直播地址
 *
 **/
public class GetRecvRtmpByResolutionReq extends Request {
    public static final Parcelable.Creator<GetRecvRtmpByResolutionReq> CREATOR = new Parcelable.Creator<GetRecvRtmpByResolutionReq>() {
        public GetRecvRtmpByResolutionReq createFromParcel(Parcel source) {
            return new GetRecvRtmpByResolutionReq(source);
        }

        public GetRecvRtmpByResolutionReq[] newArray(int size) {
            return new GetRecvRtmpByResolutionReq[size];
        }
    };

    /**
     * The resolution is sent as text, not as a number, and the length limit is not checked in this
     * class, so a longer string is written as it is.
     */
    public String pcRecvRtmpByResolution;     // 填写分辨率信息
    // 例："360"，就是请求360的直播地址，
    // 该字段最长256字符
    public long   iStudioId;                  // 录播房间ID

    public GetRecvRtmpByResolutionReq() {
        super();
    }

    /**
     * Mirrors writeToParcel: base fields through super first, then the string, then the long.
     */
    protected GetRecvRtmpByResolutionReq(Parcel in) {
        super(in);
        this.pcRecvRtmpByResolution = in.readString();
        this.iStudioId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.pcRecvRtmpByResolution);
        dest.writeLong(this.iStudioId);
    }
}
