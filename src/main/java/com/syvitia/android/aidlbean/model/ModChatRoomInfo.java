/*
 * Parcels a chat room record made of five longs and six nested SKBuiltinString_t values.
 * writeToParcel interleaves the longs and nested strings in one fixed sequence that the Parcel
 * constructor repeats exactly, so both must be changed together.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModChatRoomInfo implements Parcelable {
	public long iChatRoomId;
	public long iEditFlag;
	/**
	 * Starting as empty instances keeps a default-constructed object's nested fields non-null
	 * before writing; otherwise writeParcelable would record a null marker and the reader would
	 * get null back.
	 */
	public SKBuiltinString_t tChatRoomName = new SKBuiltinString_t();
	public SKBuiltinString_t tChatRoomTopic = new SKBuiltinString_t();
	public SKBuiltinString_t tGameName = new SKBuiltinString_t();
	public long iStatusMask;
	public long iStatusVal;
	public SKBuiltinString_t tGameId = new SKBuiltinString_t();
	public SKBuiltinString_t tGameSamllHeadImgUrl = new SKBuiltinString_t();
	public SKBuiltinString_t tGameBigHeadImgUrl = new SKBuiltinString_t();
	public long iNeedVerify;

	public static final Creator<ModChatRoomInfo> CREATOR = new Creator<ModChatRoomInfo>() {
		@Override
		public ModChatRoomInfo createFromParcel(Parcel in) {
			return new ModChatRoomInfo(in);
		}

		@Override
		public ModChatRoomInfo[] newArray(int size) {
			return new ModChatRoomInfo[size];
		}
	};

	public ModChatRoomInfo() {
	}

	/**
	 * Order here is long, long, three strings, long, long, three strings, long, matching
	 * writeToParcel; a mismatch would misread every later field.
	 */
	protected ModChatRoomInfo(Parcel in) {
		iChatRoomId = in.readLong();
		iEditFlag = in.readLong();
		tChatRoomName = in
				.readParcelable(SKBuiltinString_t.class.getClassLoader());
		tChatRoomTopic = in
				.readParcelable(SKBuiltinString_t.class.getClassLoader());
		tGameName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
		iStatusMask = in.readLong();
		iStatusVal = in.readLong();
		tGameId = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
		tGameSamllHeadImgUrl = in
				.readParcelable(SKBuiltinString_t.class.getClassLoader());
		tGameBigHeadImgUrl = in
				.readParcelable(SKBuiltinString_t.class.getClassLoader());
		iNeedVerify = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(iChatRoomId);
		dest.writeLong(iEditFlag);
		dest.writeParcelable(tChatRoomName, flags);
		dest.writeParcelable(tChatRoomTopic, flags);
		dest.writeParcelable(tGameName, flags);
		dest.writeLong(iStatusMask);
		dest.writeLong(iStatusVal);
		dest.writeParcelable(tGameId, flags);
		dest.writeParcelable(tGameSamllHeadImgUrl, flags);
		dest.writeParcelable(tGameBigHeadImgUrl, flags);
		dest.writeLong(iNeedVerify);
	}
}
