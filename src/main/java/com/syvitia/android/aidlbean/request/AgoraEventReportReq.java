/*
 * Request subclass that reports a room id, an event type and a live event id as three longs placed
 * after the parent's fields. The Parcel constructor must read exactly what writeToParcel writes,
 * in this order: parent first, then room, event type and live event id. Any mismatch would
 * misassign every value.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class AgoraEventReportReq extends Request {

    public long   iRoomId;
    public long   iEventType;
    public long   iLiveEventId;

    public AgoraEventReportReq() {
    }

    protected AgoraEventReportReq(Parcel in) {
        super(in);
        iRoomId            = in.readLong();
        iEventType         = in.readLong();
        iLiveEventId       = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iRoomId);
        dest.writeLong(iEventType);
        dest.writeLong(iLiveEventId);
    }

    public static final Creator<AgoraEventReportReq> CREATOR = new Creator<AgoraEventReportReq>() {
        @Override
        public AgoraEventReportReq createFromParcel(Parcel in) {
            return new AgoraEventReportReq(in);
        }

        @Override
        public AgoraEventReportReq[] newArray(int size) {
            return new AgoraEventReportReq[size];
        }
    };
}
