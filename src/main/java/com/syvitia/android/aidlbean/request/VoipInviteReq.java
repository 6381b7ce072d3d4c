/*
 * Carries an invite through a Parcel after the Request base data: a network type, room id, room
 * key, invite type, user count and an array of SKBuiltinString_t names. writeToParcel and the
 * protected constructor handle these int, long, String and typed-array fields in the same order,
 * and CREATOR calls that constructor.
 */
package com.syvitia.android.aidlbean.request;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

public class VoipInviteReq extends Request implements android.os.Parcelable {

    public int iNetType;
    public long iRoomId;
    public String pcRoomKey;
    public long iInviteType;
    public int iInviteUserCount;
    public SKBuiltinString_t[] ptToUserNameList;

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(iNetType);
        out.writeLong(iRoomId);
        out.writeString(pcRoomKey);
        out.writeLong(iInviteType);
        // iInviteUserCount is written independently of ptToUserNameList and is not checked against
        // its length here.
        out.writeInt(iInviteUserCount);
        // Stores the array length and then each element's data. createTypedArray rebuilds the
        // elements with SKBuiltinString_t.CREATOR, and a null array comes back null.
        out.writeTypedArray(this.ptToUserNameList, flags);
    }

    public VoipInviteReq() {
    }

    protected VoipInviteReq(android.os.Parcel in) {
        super(in);
        this.iNetType = in.readInt();
        this.iRoomId = in.readLong();
        this.pcRoomKey = in.readString();
        this.iInviteType = in.readLong();
        this.iInviteUserCount = in.readInt();
        this.ptToUserNameList = in.createTypedArray(SKBuiltinString_t.CREATOR);
    }

    public static final android.os.Parcelable.Creator<VoipInviteReq> CREATOR = new android.os.Parcelable.Creator<VoipInviteReq>() {
        @Override
        public VoipInviteReq createFromParcel(android.os.Parcel source) {
            return new VoipInviteReq(source);
        }

        @Override
        public VoipInviteReq[] newArray(int size) {
            return new VoipInviteReq[size];
        }
    };
}
