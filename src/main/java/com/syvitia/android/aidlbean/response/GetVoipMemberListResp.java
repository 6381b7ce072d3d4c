/*
 * Parcelable reply describing a room and its member list: room id, key, type, an int user count
 * and the member array. These are written after the Response part and read back in one fixed
 * order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.VoipMemberItem;

public class GetVoipMemberListResp extends Response {
	public long iRoomId;
	public String pcRoomKey;
	public long iRoomType;
	public int iUserCount;
	public VoipMemberItem[] ptUserList;

	public GetVoipMemberListResp() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iRoomId);
		dest.writeString(this.pcRoomKey);
		dest.writeLong(this.iRoomType);
		// The count is an int, so writeInt here and readInt on read must stay paired; a long call
		// on either side would misalign the array that follows.
		dest.writeInt(this.iUserCount);
		dest.writeTypedArray(this.ptUserList, flags);
	}

	protected GetVoipMemberListResp(Parcel in) {
		super(in);
		this.iRoomId = in.readLong();
		this.pcRoomKey = in.readString();
		this.iRoomType = in.readLong();
		this.iUserCount = in.readInt();
		this.ptUserList = in.createTypedArray(VoipMemberItem.CREATOR);
	}

	public static final Parcelable.Creator<GetVoipMemberListResp> CREATOR = new Parcelable.Creator<GetVoipMemberListResp>() {
		@Override
		public GetVoipMemberListResp createFromParcel(Parcel source) {
			return new GetVoipMemberListResp(source);
		}

		@Override
		public GetVoipMemberListResp[] newArray(int size) {
			return new GetVoipMemberListResp[size];
		}
	};
}
