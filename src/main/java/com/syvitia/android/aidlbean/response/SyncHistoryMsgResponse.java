/*
 * Parcelable reply for a history message sync, holding a batch of message sequence entries, a
 * command list and a flag telling whether another fetch is needed. The Parcel constructor reads
 * the superclass part and then each field in the order writeToParcel writes them; CREATOR rebuilds
 * instances through that constructor.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.CmdList;
import com.syvitia.android.aidlbean.model.MsgSeqResp;

public class SyncHistoryMsgResponse extends Response {
    public long iSeqCount;// 获取的MsgId的个数
    public MsgSeqResp[] ptSeqList;// MsgId列表
    public CmdList tCmdList = new CmdList(); //  NEWSYNCKEY
    /**
     * Per its own note, 1 means call again for more and 0 means the sync is finished.
     */
    public long iContinueFlag;// 是否继续获取,1为继续获取，0为同步结束 获取新消息等需要用到

    public SyncHistoryMsgResponse() {
    }

    protected SyncHistoryMsgResponse(Parcel in) {
        super(in);
        iSeqCount = in.readLong();
        ptSeqList = in.createTypedArray(MsgSeqResp.CREATOR);
        // Replaces the default empty CmdList; if null was written, the field becomes null.
        tCmdList = in.readParcelable(CmdList.class.getClassLoader());
        iContinueFlag = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iSeqCount);
        dest.writeTypedArray(ptSeqList, flags);
        dest.writeParcelable(tCmdList, flags);
        dest.writeLong(iContinueFlag);
    }

    public static final Creator<SyncHistoryMsgResponse> CREATOR = new Creator<SyncHistoryMsgResponse>() {
        @Override
        public SyncHistoryMsgResponse createFromParcel(Parcel in) {
            return new SyncHistoryMsgResponse(in);
        }

        @Override
        public SyncHistoryMsgResponse[] newArray(int size) {
            return new SyncHistoryMsgResponse[size];
        }
    };
}
