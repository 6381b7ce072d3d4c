/*
 * Holds one room's snapshot for transfer through a Parcel: owner id, room id and status, name and
 * cover, counts, device, show id, language, game and language icon. Declaring CREATOR ahead of the
 * constructors has no effect on behaviour. Only the read order inside the Parcel constructor has
 * to mirror writeToParcel.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveRoomInfo implements Parcelable {
	public long iUID;
	public long iRoomId;//房间id
	/**
	 * The value is copied as a raw long; nothing here rejects codes outside 0 to 2.
	 */
	public long iRoomStatus;//房间状态: 0-关闭；1-开播；2-禁用
	public String pcRoomName;//房间名称
	public String pcRoomCover;//房间封面
	public long iFlag;
	public long iMemberCount;//房间在线观众 总数
	public long iLiveDevice;//开播设备
	public long iShowId;//      直播ID 关注直播间时需要
	public String pcLanguage;//房间主开播语言
	public String pcGameName;//房主开播 游戏 名称
	public String pcLangIconUrl;//房主开播语言图片

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<LiveRoomInfo> CREATOR = new Parcelable.Creator<LiveRoomInfo>() {
		@Override
		public LiveRoomInfo[] newArray(int size) {
			return new LiveRoomInfo[size];
		}

		@Override
		public LiveRoomInfo createFromParcel(Parcel in) {
			// Delegates to the protected constructor, the only code here that fills an instance
			// from a Parcel.
			return new LiveRoomInfo(in);
		}
	};

	public LiveRoomInfo() {
	}

	protected LiveRoomInfo(Parcel in) {
		iUID = in.readLong();
		iRoomId = in.readLong();
		iRoomStatus = in.readLong();
		pcRoomName = in.readString();
		pcRoomCover = in.readString();
		iFlag = in.readLong();
		iMemberCount = in.readLong();
		iLiveDevice = in.readLong();
		iShowId = in.readLong();
		pcLanguage = in.readString();
		pcGameName = in.readString();
		pcLangIconUrl = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Twelve fields go out in the order the Parcel constructor reads them back. The three
		// language and game strings trail the numeric block, so a new field must be added at the
		// same position on both sides.
		dest.writeLong(iUID);
		dest.writeLong(iRoomId);
		dest.writeLong(iRoomStatus);
		dest.writeString(pcRoomName);
		dest.writeString(pcRoomCover);
		dest.writeLong(iFlag);
		dest.writeLong(iMemberCount);
		dest.writeLong(iLiveDevice);
		dest.writeLong(iShowId);
		dest.writeString(pcLanguage);
		dest.writeString(pcGameName);
		dest.writeString(pcLangIconUrl);
	}
}
