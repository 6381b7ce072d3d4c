/*
 * Parcels a per-member entry: a user name, an int iRet, a long uid and an int member flag, in that
 * order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VoipMemberItemRet implements Parcelable {
    public String pcUserName;
    public int iRet;
    public long iUId;
    public int iMemberFlag;

    public VoipMemberItemRet() {
    }

    /**
     * The order string, int, long, int must match writeToParcel exactly; reading a long where an
     * int was written would shift every following value.
     */
    protected VoipMemberItemRet(Parcel in) {
        pcUserName = in.readString();
        iRet = in.readInt();
        iUId = in.readLong();
        iMemberFlag = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcUserName);
        dest.writeInt(iRet);
        dest.writeLong(iUId);
        dest.writeInt(iMemberFlag);
    }

    public static final Creator<VoipMemberItemRet> CREATOR = new Creator<VoipMemberItemRet>() {
        @Override
        public VoipMemberItemRet[] newArray(int size) {
            return new VoipMemberItemRet[size];
        }

        @Override
        public VoipMemberItemRet createFromParcel(Parcel in) {
            return new VoipMemberItemRet(in);
        }
    };
}
