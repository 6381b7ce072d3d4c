/*
 * Parcelable reply to cancelling a voice call invite, carrying the room ID, room key and invited
 * user name after the superclass data.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class VoipCancelInviteResp extends Response {

	public long iRoomId;// 房间ID（服务器生成）
	public String pcRoomKey;// 房间Key
	/**
	 * Per its note, an empty value means the reservation was cancelled for everyone; readString
	 * also returns null if null was written.
	 */
	public String pcToUserName;// 接收邀请的用户名 若为空表示取消所有人预约

	public VoipCancelInviteResp() {

	}

	protected VoipCancelInviteResp(Parcel in) {
		super(in);
		iRoomId = in.readLong();
		pcRoomKey = in.readString();
		pcToUserName = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iRoomId);
		dest.writeString(pcRoomKey);
		dest.writeString(pcToUserName);
	}

	public static final Creator<VoipCancelInviteResp> CREATOR = new Creator<VoipCancelInviteResp>() {
		@Override
		public VoipCancelInviteResp createFromParcel(Parcel in) {
			return new VoipCancelInviteResp(in);
		}

		@Override
		public VoipCancelInviteResp[] newArray(int size) {
			return new VoipCancelInviteResp[size];
		}
	};

}
