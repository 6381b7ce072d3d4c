/*
 * Parcelable reply to a voice call invite, carrying the room ID and key, a member count with the
 * member list, and the invite time after the superclass data.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.VoipMemberItemRet;

public class VoipInviteResp extends Response {

	public long iRoomId;// 房间ID（服务器生成）
	public String pcRoomKey;// 房间Key
	public int iUserCount;// 成员数量
	public VoipMemberItemRet[] ptUserList;// 成员列表
	/**
	 * The timestamp is carried as a String, so it is written with writeString and read with
	 * readString, not as a long.
	 */
	public String llInviteTime;//发起通话的时间戳

	public VoipInviteResp() {

	}

	protected VoipInviteResp(Parcel in) {
		super(in);
		iRoomId = in.readLong();
		pcRoomKey = in.readString();
		// The count is an int read separately from ptUserList; the typed array carries its own
		// length, and a null list is read back as null.
		iUserCount = in.readInt();
		ptUserList = in.createTypedArray(VoipMemberItemRet.CREATOR);
		llInviteTime = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iRoomId);
		dest.writeString(pcRoomKey);
		dest.writeInt(iUserCount);
		dest.writeTypedArray(ptUserList, flags);
		dest.writeString(llInviteTime);

	}

	public static final Creator<VoipInviteResp> CREATOR = new Creator<VoipInviteResp>() {
		@Override
		public VoipInviteResp createFromParcel(Parcel in) {
			return new VoipInviteResp(in);
		}

		@Override
		public VoipInviteResp[] newArray(int size) {
			return new VoipInviteResp[size];
		}
	};

}
