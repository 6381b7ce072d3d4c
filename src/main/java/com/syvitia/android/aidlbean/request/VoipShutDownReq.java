/*
 * Sends a room id and a room key through a Parcel after the Request base data. The protected
 * constructor that CREATOR calls restores them in the same order, long then string.
 */
package com.syvitia.android.aidlbean.request;

public class VoipShutDownReq extends com.syvitia.android.aidlbean.request.Request implements android.os.Parcelable {

    public long iRoomId;
    public String pcRoomKey;

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(iRoomId);
        out.writeString(pcRoomKey);
    }

    public VoipShutDownReq() {
    }

    protected VoipShutDownReq(android.os.Parcel in) {
        super(in);
        this.iRoomId = in.readLong();
        this.pcRoomKey = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel the class; without it,
     * rebuilding a VoipShutDownReq from a Parcel fails.
     */
    public static final android.os.Parcelable.Creator<VoipShutDownReq> CREATOR = new android.os.Parcelable.Creator<VoipShutDownReq>() {
        @Override
        public VoipShutDownReq createFromParcel(android.os.Parcel source) {
            return new VoipShutDownReq(source);
        }

        @Override
        public VoipShutDownReq[] newArray(int size) {
            return new VoipShutDownReq[size];
        }
    };
}
