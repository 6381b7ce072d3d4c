/*
 * Parcels one member's status: name, status code, uid, sequence number and flag word, written and
 * read in the same order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VoipStatusItem implements Parcelable {
    /**牛视一期的 username是account 长密码*/
    public String pcUsername;
    public int  iStatus;
    public long iUId;
    /** 序列号，表示状态位序列*/
    public int  iSequence;
    /** 标识码 ，用于标识状态位去掉高16位是左边的计数，右边是成员id*/
    public int  iFlag;

    /**
     * Fields keep Java defaults, null and zero, until the caller sets them.
     */
    public VoipStatusItem() {
    }

    /**
     * The order string, int, long, int, int must match writeToParcel exactly. iFlag is copied as a
     * whole 32-bit int, so both of its halves survive unchanged and nothing here splits them.
     */
    protected VoipStatusItem(Parcel in) {
        pcUsername = in.readString();
        iStatus = in.readInt();
        iUId = in.readLong();
        iSequence = in.readInt();
        iFlag = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcUsername);
        dest.writeInt(iStatus);
        dest.writeLong(iUId);
        dest.writeInt(iSequence);
        dest.writeInt(iFlag);
    }

    public static final Creator<VoipStatusItem> CREATOR = new Creator<VoipStatusItem>() {
        @Override
        public VoipStatusItem[] newArray(int size) {
            return new VoipStatusItem[size];
        }

        @Override
        public VoipStatusItem createFromParcel(Parcel in) {
            return new VoipStatusItem(in);
        }
    };
}
