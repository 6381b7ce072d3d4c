/*
 * Parcelable reply to answering a voice call, carrying the server-made room ID, the answer choice,
 * room key, session UID, room type and current push address after the superclass data.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class VoipAnswerResp extends Response {

	public long iRoomId;// 房间ID（服务器生成）
	public int iAnswerType;// 是否同意通话
	public String pcRoomKey;// 房间Key
	public long iUId; // 会话UID
	/**
	 * Per its note, 1 is returned for a multi-person room and 0 for a single live room.
	 */
	public long iRoomType; // 房间类型   多人房间时返回1 单直播间时返回0
	public String pcCurPushAddr;

	public VoipAnswerResp() {

	}

	protected VoipAnswerResp(Parcel in) {
		super(in);
		iRoomId = in.readLong();
		// iAnswerType is an int between longs; read and write widths must agree at each position
		// or every later field is misread.
		iAnswerType = in.readInt();
		pcRoomKey = in.readString();
		iUId = in.readLong();
		iRoomType = in.readLong();
		pcCurPushAddr = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iRoomId);
		dest.writeInt(iAnswerType);
		dest.writeString(pcRoomKey);
		dest.writeLong(iUId);
		dest.writeLong(iRoomType);
		dest.writeString(pcCurPushAddr);
	}

	public static final Creator<VoipAnswerResp> CREATOR = new Creator<VoipAnswerResp>() {
		@Override
		public VoipAnswerResp createFromParcel(Parcel in) {
			return new VoipAnswerResp(in);
		}

		@Override
		public VoipAnswerResp[] newArray(int size) {
			return new VoipAnswerResp[size];
		}
	};

}
