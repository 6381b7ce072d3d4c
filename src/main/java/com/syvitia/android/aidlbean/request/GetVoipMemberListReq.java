/*
 * Parcels a request for a room's online member list, sending a room number and a room key string
 * after the base Request fields. The Parcel constructor reads the long and then the string, the
 * order writeToParcel writes them.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求获取房主在线的成员信息列表
 *
 **/
public class GetVoipMemberListReq extends Request {
    public static final Parcelable.Creator<GetVoipMemberListReq> CREATOR = new Parcelable.Creator<GetVoipMemberListReq>() {
        public GetVoipMemberListReq createFromParcel(Parcel source) {
            return new GetVoipMemberListReq(source);
        }

        public GetVoipMemberListReq[] newArray(int size) {
            return new GetVoipMemberListReq[size];
        }
    };

    public long iRoomId;            // 请求房间号
    /**
     * Sent with writeString, so a null key comes back as null rather than as an empty string.
     */
    public String pcRoomKey;             // 请求房间秘钥信息，从获取主播信息中得到

    protected GetVoipMemberListReq(Parcel in) {
        super(in);
        this.iRoomId = in.readLong();
        this.pcRoomKey = in.readString();
    }

    public GetVoipMemberListReq() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iRoomId);
        dest.writeString(this.pcRoomKey);
    }
}
