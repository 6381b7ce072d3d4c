/*
 * Moves the outcome of sending a message across a Parcel as a Response subclass made only of
 * strings and longs. After the base Response fields, the constructor reads the same nine fields in
 * the same order that writeToParcel writes them.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发送消息
 */

public class NewSendMsgResponse extends Response {
    public static final Parcelable.Creator<NewSendMsgResponse> CREATOR = new Parcelable.Creator<NewSendMsgResponse>() {
        @Override
        public NewSendMsgResponse createFromParcel(Parcel source) {
            return new NewSendMsgResponse(source);
        }

        @Override
        public NewSendMsgResponse[] newArray(int size) {
            return new NewSendMsgResponse[size];
        }
    };

    public String pcToUserName;
    public String pcClientMsgId;
    public long iMsgType;
    public String pcMsgContent;
    public long iCreateTime;
    public long iMsgId;
    public long iContactType;

    /**
     * 免费客服相关信息
     */
    public String pcServiceTokenId;
    public long iServiceQuestionType;

    public NewSendMsgResponse() { }

    /**
     * A string written as null comes back as null. A long never assigned before writing comes back
     * as 0.
     */
    protected NewSendMsgResponse(Parcel in) {
        super(in);
        pcToUserName = in.readString();
        pcClientMsgId = in.readString();
        iMsgType = in.readLong();
        pcMsgContent = in.readString();
        iCreateTime = in.readLong();
        iMsgId = in.readLong();
        iContactType = in.readLong();
        pcServiceTokenId = in.readString();
        iServiceQuestionType = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so the superclass constructor, which runs before any read here,
        // consumes them at the same position.
        super.writeToParcel(dest, flags);
        dest.writeString(pcToUserName);
        dest.writeString(pcClientMsgId);
        dest.writeLong(iMsgType);
        dest.writeString(pcMsgContent);
        dest.writeLong(iCreateTime);
        dest.writeLong(iMsgId);
        dest.writeLong(iContactType);
        dest.writeString(pcServiceTokenId);
        dest.writeLong(iServiceQuestionType);
    }
}
