/*
 * Carries the settings for one receivable stream quality: a name and description, several stream
 * address strings, pcK, pcD, extra stream control data and a token expiry time. Nine strings and
 * one trailing long cross the Parcel in declaration order, with reads mirroring writes.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播流信息
 */
public class RecvRtmpResolution implements Parcelable {

    public String pcResolutionName; //Middle,High
    public String pcResolutionDesc; //标清，高清
    /**
     * These address strings are parceled verbatim, and nothing in this class chooses among them.
     */
    public String pcResolutionHls;
    public String pcResolutionPro;
    public String pcApphls;
    public String pcWebhls;
    public String pcK;
    public String pcD;
    public String pcStreamcraftInfo; //加载流云控数据
    /**
     * The only non-string field and the last one written, so it is read last with readLong. A
     * field added after it needs the same placement in both methods.
     */
    public long iTimeOutToken; //防盗链超时时间戳

    public RecvRtmpResolution() {
    }

    /**
     * Because all but the last field are strings, a dropped or extra readString would not fail at
     * once but would shift values by one slot. For example, if the read for pcResolutionPro were
     * removed, pcApphls would receive that value.
     */
    protected RecvRtmpResolution(Parcel in) {
        pcResolutionName = in.readString();
        pcResolutionDesc = in.readString();
        pcResolutionHls = in.readString();
        pcResolutionPro = in.readString();
        pcApphls = in.readString();
        pcWebhls = in.readString();
        pcK = in.readString();
        pcD = in.readString();
        pcStreamcraftInfo = in.readString();
        iTimeOutToken = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcResolutionName);
        dest.writeString(pcResolutionDesc);
        dest.writeString(pcResolutionHls);
        dest.writeString(pcResolutionPro);
        dest.writeString(pcApphls);
        dest.writeString(pcWebhls);
        dest.writeString(pcK);
        dest.writeString(pcD);
        dest.writeString(pcStreamcraftInfo);
        dest.writeLong(iTimeOutToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecvRtmpResolution> CREATOR = new Creator<RecvRtmpResolution>() {
        @Override
        public RecvRtmpResolution createFromParcel(Parcel in) {
            return new RecvRtmpResolution(in);
        }

        @Override
        public RecvRtmpResolution[] newArray(int size) {
            return new RecvRtmpResolution[size];
        }
    };
}
