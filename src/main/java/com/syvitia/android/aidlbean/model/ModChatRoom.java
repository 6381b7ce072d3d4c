/*
 * Moves a chat room record of 36 fields across a Parcel: five nested SKBuiltinString_t values,
 * flags, counts, times, image strings, a TitleList and a MedalsInfo. writeToParcel emits the
 * fields in declaration order and the Parcel constructor reads them back in that identical order,
 * so both sides must change together. Nested objects go through writeParcelable and
 * readParcelable, which record the concrete class in the stream and look it up again on reading.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModChatRoom implements Parcelable {

	/**
	 * The default constructor leaves these nested objects as empty instances, while the Parcel
	 * constructor replaces them with whatever was read, which is null if null was written.
	 */
	public SKBuiltinString_t tUserName = new SKBuiltinString_t();
	public SKBuiltinString_t tGroupName = new SKBuiltinString_t();
	public SKBuiltinString_t tPYInitial = new SKBuiltinString_t();
	public SKBuiltinString_t tQuanPin = new SKBuiltinString_t();
	public SKBuiltinString_t tTopic = new SKBuiltinString_t();
	public long iBitMask;
	public long iBitVal;
	/**
	 * The only int field here; it must stay paired with writeInt and readInt, since reading its
	 * four bytes as a long would shift every later field.
	 */
	public int iContactType;
	public String pcGameName;
	public long iRoomMemberCount;
	public String pcChatRoomOwner;
	public long iMaxMemberCount;
	public long iJoinTime;
	public long iMemberMaxSeq;
	public long iStatus;
	public String pcSmallHeadImgUrl;
	public String pcBigHeadImgUrl;
	public String pcSmallBgImgUrl;
	public String pcBigBgImgUrl;
	public long iMaxAdminCount;
	public long iVerifyFlag;
	public long iCreateTime;
	public long iUpdateTime;
	public TitleList tMemberTitle = new TitleList();
	public String pcGameId;
	public String pcGameSmallHeadImgUrl;
	public String pcGameBigHeadImgUrl;
	public long iGameLogicId;
	public long iGameBelong;
	public long iParentRoomId;
	public long iAdminChannelRoomId;
	public long iRoomType;
	public String llWarChannelId;
	public String pcWarChannelCreator;
	public long iLevel;
	public MedalsInfo tMedals = new MedalsInfo();

	public static final Creator<ModChatRoom> CREATOR = new Creator<ModChatRoom>() {
		@Override
		public ModChatRoom createFromParcel(Parcel in) {
			return new ModChatRoom(in);
		}

		@Override
		public ModChatRoom[] newArray(int size) {
			return new ModChatRoom[size];
		}
	};

	public ModChatRoom() {
	}

	/**
	 * Each nested read passes its own type's class loader, which Parcel uses to find the recorded
	 * class and its CREATOR.
	 */
	protected ModChatRoom(Parcel in) {
		tUserName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
		tGroupName = in
				.readParcelable(SKBuiltinString_t.class.getClassLoader());
		tPYInitial = in
				.readParcelable(SKBuiltinString_t.class.getClassLoader());
		tQuanPin = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
		tTopic = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
		iBitMask = in.readLong();
		iBitVal = in.readLong();
		iContactType = in.readInt();
		pcGameName = in.readString();
		iRoomMemberCount = in.readLong();
		pcChatRoomOwner = in.readString();
		iMaxMemberCount = in.readLong();
		iJoinTime = in.readLong();
		iMemberMaxSeq = in.readLong();
		iStatus = in.readLong();
		pcSmallHeadImgUrl = in.readString();
		pcBigHeadImgUrl = in.readString();
		pcSmallBgImgUrl = in.readString();
		pcBigBgImgUrl = in.readString();
		iMaxAdminCount = in.readLong();
		iVerifyFlag = in.readLong();
		iCreateTime = in.readLong();
		iUpdateTime = in.readLong();
		// TitleList is the twenty-fourth value, right after iUpdateTime, exactly where
		// writeToParcel puts it.
		tMemberTitle = in.readParcelable(TitleList.class.getClassLoader());
		pcGameId = in.readString();
		pcGameSmallHeadImgUrl = in.readString();
		pcGameBigHeadImgUrl = in.readString();
		iGameLogicId = in.readLong();
		iGameBelong = in.readLong();
		iParentRoomId = in.readLong();
		iAdminChannelRoomId = in.readLong();
		iRoomType = in.readLong();
		llWarChannelId = in.readString();
		pcWarChannelCreator = in.readString();
		iLevel = in.readLong();
		// Medals are read last, matching the final writeParcelable; the nested MedalsInfo in turn
		// reads its count and its MedalItem array.
		tMedals = in.readParcelable(MedalsInfo.class.getClassLoader());
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is handed unchanged to each nested writeParcelable so nested records are written with
	 * the same flags.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(tUserName, flags);
		dest.writeParcelable(tGroupName, flags);
		dest.writeParcelable(tPYInitial, flags);
		dest.writeParcelable(tQuanPin, flags);
		dest.writeParcelable(tTopic, flags);
		dest.writeLong(iBitMask);
		dest.writeLong(iBitVal);
		dest.writeInt(iContactType);
		dest.writeString(pcGameName);
		dest.writeLong(iRoomMemberCount);
		dest.writeString(pcChatRoomOwner);
		dest.writeLong(iMaxMemberCount);
		dest.writeLong(iJoinTime);
		dest.writeLong(iMemberMaxSeq);
		dest.writeLong(iStatus);
		dest.writeString(pcSmallHeadImgUrl);
		dest.writeString(pcBigHeadImgUrl);
		dest.writeString(pcSmallBgImgUrl);
		dest.writeString(pcBigBgImgUrl);
		dest.writeLong(iMaxAdminCount);
		dest.writeLong(iVerifyFlag);
		dest.writeLong(iCreateTime);
		dest.writeLong(iUpdateTime);
		dest.writeParcelable(tMemberTitle, flags);
		dest.writeString(pcGameId);
		dest.writeString(pcGameSmallHeadImgUrl);
		dest.writeString(pcGameBigHeadImgUrl);
		dest.writeLong(iGameLogicId);
		dest.writeLong(iGameBelong);
		dest.writeLong(iParentRoomId);
		dest.writeLong(iAdminChannelRoomId);
		dest.writeLong(iRoomType);
		dest.writeString(llWarChannelId);
		dest.writeString(pcWarChannelCreator);
		dest.writeLong(iLevel);
		dest.writeParcelable(tMedals, flags);
	}
}
