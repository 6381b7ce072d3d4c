/*
 * Parcels a call room's keys and id, creation time, caller, type codes and a nested array of
 * member status items. The array sits in the middle of the stream, so the reader must consume it
 * with VoipStatusItem.CREATOR before reading pcCallerUserName. Reads and writes follow the same
 * order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VoipRoomInfo implements Parcelable {

	// 房间号
	public String pcRoomKey;
	// 房间号的唯一id
	public long iRoomId;
	// 创建房间时间，单位为秒
	public String llCreateTime;
	// 成员数目
	public int iMemberCount;
	// 成员状态数组
	public VoipStatusItem[] ptMemberStatus;
	// 发起人
	public String pcCallerUserName;
	/** 0 语音通话 1语音群聊 2 AR摄像 3 会议模式 4 频道 5 视频电话*/
	public long iInviteType;
	// SDK创建唯一key
	public String pcSdkKey;
	// SDK类型 1: CGI
	public long iSdkType;
	// /<SDK类型信息(若是CGI类型)，0为群，1为讨论组
	public long iGroupType;

	public VoipRoomInfo() {
	}

	protected VoipRoomInfo(Parcel in) {
		pcRoomKey = in.readString();
		iRoomId = in.readLong();
		llCreateTime = in.readString();
		iMemberCount = in.readInt();
		// createTypedArray sizes the array from the length stored in the stream, not from
		// iMemberCount, which travels separately and is never checked against it; a null array
		// reads back as null.
		ptMemberStatus = in.createTypedArray(VoipStatusItem.CREATOR);
		pcCallerUserName = in.readString();
		iInviteType = in.readLong();
		pcSdkKey = in.readString();
		iSdkType = in.readLong();
		iGroupType = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(pcRoomKey);
		dest.writeLong(iRoomId);
		dest.writeString(llCreateTime);
		dest.writeInt(iMemberCount);
		// Each element is written by VoipStatusItem.writeToParcel with the same flags; a null
		// entry is marked in the stream and restored as null.
		dest.writeTypedArray(ptMemberStatus, flags);
		dest.writeString(pcCallerUserName);
		dest.writeLong(iInviteType);
		dest.writeString(pcSdkKey);
		dest.writeLong(iSdkType);
		dest.writeLong(iGroupType);
	}

	public static final Creator<VoipRoomInfo> CREATOR = new Creator<VoipRoomInfo>() {
		@Override
		public VoipRoomInfo[] newArray(int size) {
			return new VoipRoomInfo[size];
		}

		@Override
		public VoipRoomInfo createFromParcel(Parcel in) {
			return new VoipRoomInfo(in);
		}
	};
}
