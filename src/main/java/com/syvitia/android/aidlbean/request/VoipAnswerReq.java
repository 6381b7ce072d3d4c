/*
 * Sends a room id, an answer type, a room key and a network type through a Parcel after the
 * Request base data, mixing long, int and String. The protected constructor, which CREATOR calls,
 * restores them in the same order.
 */
package com.syvitia.android.aidlbean.request;

public class VoipAnswerReq extends Request implements android.os.Parcelable {

    public long iRoomId;
    public int iAnswerType;
    public String pcRoomKey;
    public int iNetType;

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(iRoomId);
        // Written with writeInt to match the int field and the readInt on the other side. An int
        // takes four bytes and a long eight, so reading this with readLong would shift pcRoomKey
        // and iNetType.
        out.writeInt(iAnswerType);
        out.writeString(pcRoomKey);
        out.writeInt(iNetType);
    }

    public VoipAnswerReq() {
    }

    protected VoipAnswerReq(android.os.Parcel in) {
        super(in);
        this.iRoomId = in.readLong();
        this.iAnswerType = in.readInt();
        this.pcRoomKey = in.readString();
        this.iNetType = in.readInt();
    }

    public static final android.os.Parcelable.Creator<VoipAnswerReq> CREATOR = new android.os.Parcelable.Creator<VoipAnswerReq>() {
        @Override
        public VoipAnswerReq createFromParcel(android.os.Parcel source) {
            return new VoipAnswerReq(source);
        }

        @Override
        public VoipAnswerReq[] newArray(int size) {
            return new VoipAnswerReq[size];
        }
    };
}
