/*
 * Carries a reply through a Parcel as three longs: a user id, the next starting sequence and a
 * continue value, written and read in the same order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收取新消息seq响应
 */

public class MsgSeqResp implements Parcelable {



    /// 请求端消息的用户id
    public long iUid;
    /// 服务端建议的下一个起始消息seq
    public long iNextBeginSeq;
    /// 服务端是否认为还有消息没收完
    public long iContinue;

    protected MsgSeqResp(Parcel in) {
        iUid = in.readLong();
        iNextBeginSeq = in.readLong();
        // iContinue is a long, not a boolean, so any value crosses the Parcel unchanged; what a
        // nonzero value means is left to the code reading it.
        iContinue = in.readLong();
    }

    public MsgSeqResp() {
    }

    public static final Creator<MsgSeqResp> CREATOR = new Creator<MsgSeqResp>() {
        @Override
        public MsgSeqResp createFromParcel(Parcel in) {
            return new MsgSeqResp(in);
        }

        @Override
        public MsgSeqResp[] newArray(int size) {
            return new MsgSeqResp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iUid);
        dest.writeLong(iNextBeginSeq);
        dest.writeLong(iContinue);
    }
}
