/*
 * Carries one chat-room list entry through a Parcel: writeToParcel flattens the fields in a fixed
 * sequence, and CREATOR rebuilds the entry through the Parcel constructor, which reads that same
 * sequence. The two lists have no field tags, so they must agree in order and type. Here the four
 * SKBuiltinString_t objects come first, then primitives and one string.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 聊天室列表群bean
 */

public class ModGroup implements Parcelable {


    public SKBuiltinString_t tUserName = new SKBuiltinString_t();   /* 聊天室名称 */
    public SKBuiltinString_t tGroupName = new SKBuiltinString_t();
    public SKBuiltinString_t tPYInitial = new SKBuiltinString_t();
    public SKBuiltinString_t tQuanPin = new SKBuiltinString_t();
    public long iBitMask;
    public long iBitVal;
    public int iContactType;
    public long iRoomMemberCount;
    public String pcChatRoomOwner;                 //群主账号
    public long iMaxMemberCount;
    public long iJoinTime;
    public long iMemberMaxSeq;
    public long iStatus;

    public ModGroup() {
    }


    /**
     * Mirrors writeToParcel item for item. A nested field comes back null if null was written,
     * replacing the empty default.
     */
    protected ModGroup(Parcel in) {
        tUserName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tGroupName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tPYInitial = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tQuanPin = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        iBitMask = in.readLong();
        iBitVal = in.readLong();
        // This is the only int field; it must stay paired with writeInt.
        iContactType = in.readInt();
        iRoomMemberCount = in.readLong();
        pcChatRoomOwner = in.readString();
        iMaxMemberCount = in.readLong();
        iJoinTime = in.readLong();
        iMemberMaxSeq = in.readLong();
        iStatus = in.readLong();
    }

    public static final Creator<ModGroup> CREATOR = new Creator<ModGroup>() {
        @Override
        public ModGroup createFromParcel(Parcel in) {
            return new ModGroup(in);
        }

        @Override
        public ModGroup[] newArray(int size) {
            return new ModGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(tUserName, flags);
        dest.writeParcelable(tGroupName, flags);
        dest.writeParcelable(tPYInitial, flags);
        dest.writeParcelable(tQuanPin, flags);
        dest.writeLong(iBitMask);
        dest.writeLong(iBitVal);
        dest.writeInt(iContactType);
        // The member count and the max-member count are plain longs; nothing here checks that
        // iRoomMemberCount stays at or below iMaxMemberCount.
        dest.writeLong(iRoomMemberCount);
        dest.writeString(pcChatRoomOwner);
        dest.writeLong(iMaxMemberCount);
        dest.writeLong(iJoinTime);
        dest.writeLong(iMemberMaxSeq);
        dest.writeLong(iStatus);
    }
}
