/*
 * Parcels a room id, a room key, a target user name and an invite type after the Request base
 * data. The protected constructor reads long, string, string, long in that order, and CREATOR
 * calls it.
 */
package com.syvitia.android.aidlbean.request;

public class VoipCancelInviteReq extends com.syvitia.android.aidlbean.request.Request implements android.os.Parcelable {

    public long iRoomId;
    public String pcRoomKey;
    public String pcToUserName;
    public long iInviteType;

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(iRoomId);
        // The two strings are adjacent and of the same type. Swapping them on one side alone would
        // not fail, but each would land in the other field.
        out.writeString(pcRoomKey);
        out.writeString(pcToUserName);
        out.writeLong(iInviteType);
    }

    public VoipCancelInviteReq() {
    }

    protected VoipCancelInviteReq(android.os.Parcel in) {
        super(in);
        this.iRoomId = in.readLong();
        this.pcRoomKey = in.readString();
        this.pcToUserName = in.readString();
        this.iInviteType = in.readLong();
    }

    public static final android.os.Parcelable.Creator<VoipCancelInviteReq> CREATOR = new android.os.Parcelable.Creator<VoipCancelInviteReq>() {
        @Override
        public VoipCancelInviteReq createFromParcel(android.os.Parcel source) {
            return new VoipCancelInviteReq(source);
        }

        @Override
        public VoipCancelInviteReq[] newArray(int size) {
            return new VoipCancelInviteReq[size];
        }
    };
}
