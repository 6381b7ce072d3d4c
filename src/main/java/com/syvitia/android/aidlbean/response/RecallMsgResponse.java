/*
 * Parcels the result of recalling a message as alternating strings and longs after the base
 * Response fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 撤回消息请求结果
 */

public class RecallMsgResponse  extends Response {
    public static final Parcelable.Creator<RecallMsgResponse> CREATOR = new Parcelable.Creator<RecallMsgResponse>() {
        @Override
        public RecallMsgResponse createFromParcel(Parcel source) {
            return new RecallMsgResponse(source);
        }

        @Override
        public RecallMsgResponse[] newArray(int size) {
            return new RecallMsgResponse[size];
        }
    };

    public String pcToUserName;
    /**
     * iRecallMsgId and iMsgId are both longs, at the second and fifth positions. Swapping their
     * reads would silently exchange the two values rather than fail.
     */
    public long iRecallMsgId;
    public String pcClientMsgId;
    public long iCreateTime;
    public long iMsgId;

    public RecallMsgResponse() {}

    /**
     * Reads string, long, string, long, long, mirroring writeToParcel. A mismatch in type rather
     * than value would misalign everything after it.
     */
    protected RecallMsgResponse(Parcel in) {
        super(in);
        pcToUserName = in.readString();
        iRecallMsgId = in.readLong();
        pcClientMsgId = in.readString();
        iCreateTime = in.readLong();
        iMsgId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pcToUserName);
        dest.writeLong(iRecallMsgId);
        dest.writeString(pcClientMsgId);
        dest.writeLong(iCreateTime);
        dest.writeLong(iMsgId);
    }
}
