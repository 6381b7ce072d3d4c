/*
 * Carries a user id and a starting sequence number through a Parcel as two longs, iUid first. The
 * Parcel constructor reads them in the order writeToParcel writes them, 16 bytes in all.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收取新消息seq请求
 */

public class MsgSeqReq implements Parcelable {


    /// 收取消息的用户id
    public long iUid;
    /// 起始消息seq
    public long iBeginSeq;


    protected MsgSeqReq(Parcel in) {
        iUid = in.readLong();
        iBeginSeq = in.readLong();
    }

    public MsgSeqReq() {
    }

    public static final Creator<MsgSeqReq> CREATOR = new Creator<MsgSeqReq>() {
        @Override
        public MsgSeqReq createFromParcel(Parcel in) {
            return new MsgSeqReq(in);
        }

        @Override
        public MsgSeqReq[] newArray(int size) {
            return new MsgSeqReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two writes without swapping the reads would give the receiver the seq as
        // the uid.
        dest.writeLong(iUid);
        dest.writeLong(iBeginSeq);
    }
}
