/*
 * Parcels one member's user name, nickname, small image URL and three int codes, whose meanings
 * are given on the fields.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VoipMemberItem implements Parcelable {

	// 需要加入会议列表的成员UserName
	public String pcUsername;
	public String pcNickName;
	public String pcSmallImgUrl;
	/** -1:正无响应状态 0：超时；1：拒绝；2：忙线；3：接受 */
	public int iStatus;
	/** 0 主叫 1被叫，-1是群聊 */
	public int iMemberFlag;
	/** 0 普通成员 1管理员 2群主 */
	public int iIdentityFlag;

	public VoipMemberItem() {
	}

	/**
	 * Reads three strings and then three ints, mirroring writeToParcel. The codes are copied as
	 * raw values, so a -1 status or flag survives unchanged and nothing checks it against the
	 * listed ranges.
	 */
	protected VoipMemberItem(Parcel in) {
		pcUsername = in.readString();
		pcNickName = in.readString();
		pcSmallImgUrl = in.readString();
		iStatus = in.readInt();
		iMemberFlag = in.readInt();
		iIdentityFlag = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(pcUsername);
		dest.writeString(pcNickName);
		dest.writeString(pcSmallImgUrl);
		dest.writeInt(iStatus);
		dest.writeInt(iMemberFlag);
		dest.writeInt(iIdentityFlag);
	}

	public static final Creator<VoipMemberItem> CREATOR = new Creator<VoipMemberItem>() {
		@Override
		public VoipMemberItem[] newArray(int size) {
			return new VoipMemberItem[size];
		}

		@Override
		public VoipMemberItem createFromParcel(Parcel in) {
			return new VoipMemberItem(in);
		}
	};
}
