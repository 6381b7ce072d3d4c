/*
 * Parcelable response carrying a name string and a begin/end pair of message ids after the base
 * Response fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class MsgReadReceiptResponse extends Response {
    public String pcToUserName;
    public long iBeginMsgId;
    public long iEndMsgId;

    public MsgReadReceiptResponse() {}

    protected MsgReadReceiptResponse(Parcel in) {
        super(in);
        // The string is read first, then the two longs, in the same order writeToParcel writes
        // them. readString yields null when null was written.
        pcToUserName = in.readString();
        iBeginMsgId = in.readLong();
        iEndMsgId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pcToUserName);
        dest.writeLong(iBeginMsgId);
        dest.writeLong(iEndMsgId);
    }

    public static final Creator<MsgReadReceiptResponse> CREATOR = new Creator<MsgReadReceiptResponse>() {
        @Override
        public MsgReadReceiptResponse createFromParcel(Parcel in) {
            return new MsgReadReceiptResponse(in);
        }

        @Override
        public MsgReadReceiptResponse[] newArray(int size) {
            return new MsgReadReceiptResponse[size];
        }
    };
}
