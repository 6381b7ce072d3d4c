/*
 * Read receipt request naming a target user or group and a range of message ids, sent through a
 * Parcel after the base Request fields.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息已读回执
 */

public class MsgReadReceiptRequest extends Request {

    public String pcToUserName;    //标志消息的目标,用户名,群ID
    /**
     * With both bounds at 0, per the field comments, the range runs from the earliest to the last
     * local unread message.
     */
    public long iBeginMsgId;    //消息的Id, 从该ID开始,这之前的强制认为未读;若为0,代表从本端最早的未读开始
    public long iEndMsgId;        //消息的Id, 到该ID为止,这之前的强制认为已读;若为0,代表到本端最后未读

    public MsgReadReceiptRequest() {
    }

    /**
     * Reads the target before the two ids, the same order writeToParcel uses.
     */
    protected MsgReadReceiptRequest(Parcel in) {
        super(in);
        pcToUserName = in.readString();
        iBeginMsgId = in.readLong();
        iEndMsgId = in.readLong();

    }

    public static final Parcelable.Creator<MsgReadReceiptRequest> CREATOR = new Parcelable.Creator<MsgReadReceiptRequest>() {
        @Override
        public MsgReadReceiptRequest createFromParcel(Parcel in) {
            return new MsgReadReceiptRequest(in);

        }

        @Override
        public MsgReadReceiptRequest[] newArray(int size) {
            return new MsgReadReceiptRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pcToUserName);
        dest.writeLong(iBeginMsgId);
        dest.writeLong(iEndMsgId);
    }
}
