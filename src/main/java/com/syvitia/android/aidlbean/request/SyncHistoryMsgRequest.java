/*
 * Carries a count and an array of MsgSeqReq entries through a Parcel, base Request data first. The
 * protected constructor reads the count, then rebuilds the array with MsgSeqReq.CREATOR.
 */
package com.syvitia.android.aidlbean.request;

public class SyncHistoryMsgRequest extends com.syvitia.android.aidlbean.request.Request implements android.os.Parcelable {

    public long iSeqCount;
    public com.syvitia.android.aidlbean.model.MsgSeqReq[] ptSeqList;

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // iSeqCount is written separately from ptSeqList and is not checked against its length.
        out.writeLong(iSeqCount);
        // writeTypedArray writes the length and then each element through its own writeToParcel. A
        // null array is marked as length -1 and comes back null from createTypedArray.
        out.writeTypedArray(this.ptSeqList, flags);
    }

    public SyncHistoryMsgRequest() {
    }

    protected SyncHistoryMsgRequest(android.os.Parcel in) {
        super(in);
        this.iSeqCount = in.readLong();
        this.ptSeqList = in.createTypedArray(com.syvitia.android.aidlbean.model.MsgSeqReq.CREATOR);
    }

    public static final android.os.Parcelable.Creator<SyncHistoryMsgRequest> CREATOR = new android.os.Parcelable.Creator<SyncHistoryMsgRequest>() {
        @Override
        public SyncHistoryMsgRequest createFromParcel(android.os.Parcel source) {
            return new SyncHistoryMsgRequest(source);
        }

        @Override
        public SyncHistoryMsgRequest[] newArray(int size) {
            return new SyncHistoryMsgRequest[size];
        }
    };
}
