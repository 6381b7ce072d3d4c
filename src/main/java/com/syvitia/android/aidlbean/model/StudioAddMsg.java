/*
 * Carries one incoming live-room chat message between processes as an Android Parcelable: sender
 * identity, room, message content, and the sender's badge, level and goods details. The protected
 * Parcel constructor, reached through CREATOR, reads the fields in the same sequence that
 * writeToParcel writes them. Together the two methods define one wire format that both sides of
 * the IPC must share.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群看直播消息 */
public class StudioAddMsg implements Parcelable {

	public int iMsgType;
	public SKBuiltinString_t tMsgId = new SKBuiltinString_t();
	public long iStudioId;
	public long iFromUin;
	public SKBuiltinString_t tMsgContent = new SKBuiltinString_t();
	public int iEmojiFlag;
	public long iCreateTime;
	public int iPrivate;		//0：公开聊天  1：私聊聊天(only give to someone)
	public String pcFromNickName;
    public String pcFromHeadImg;

	public long iFromUserLv;
	public long iFromAccess;
	public long iGlobalIDFlag; //{ 普通用户=0, 主播=1, 警员=2, 嘉宾=3, 内容提供=4 }
	public long iStudioIDFlag;   //0:普通用户，1:管理员，2:创建者，3:游客
	public long iMedalId;   //工会勋章id
	public String pcMeddlShowName;   //工会勋章名
	public String pcUseGoods;
	public long iGoodsMaxUpdateTime;
    public long iNobilityLevel;

	public StudioAddMsg() {
	}

    /**
     * Reads follow the write order, not the declaration order. For example, pcFromHeadImg is read
     * after iStudioIDFlag even though it is declared next to pcFromNickName. Adding or moving a
     * read without the matching write shifts every later value.
     */
    protected StudioAddMsg(Parcel in) {
		iMsgType = in.readInt();
		// The nested string is restored with its own class loader. Whatever the sender wrote,
		// including null, replaces the default instance made by the field initializer.
		tMsgId = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
		iStudioId = in.readLong();
		iFromUin = in.readLong();
		tMsgContent = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
		iEmojiFlag = in.readInt();
		iCreateTime = in.readLong();
		iPrivate = in.readInt();
		pcFromNickName = in.readString();
		iFromUserLv = in.readLong();
		iFromAccess = in.readLong();
		iGlobalIDFlag = in.readLong();
		iStudioIDFlag = in.readLong();
        pcFromHeadImg = in.readString();
		iMedalId = in.readLong();
		pcMeddlShowName = in.readString();
		pcUseGoods = in.readString();
		iGoodsMaxUpdateTime = in.readLong();
		iNobilityLevel = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(iMsgType);
		dest.writeParcelable(tMsgId, flags);
		dest.writeLong(iStudioId);
		dest.writeLong(iFromUin);
		dest.writeParcelable(tMsgContent, flags);
		dest.writeInt(iEmojiFlag);
		dest.writeLong(iCreateTime);
		dest.writeInt(iPrivate);
		dest.writeString(pcFromNickName);
		dest.writeLong(iFromUserLv);
		dest.writeLong(iFromAccess);
		dest.writeLong(iGlobalIDFlag);
		dest.writeLong(iStudioIDFlag);
        dest.writeString(pcFromHeadImg);
		dest.writeLong(iMedalId);
		dest.writeString(pcMeddlShowName);
		dest.writeString(pcUseGoods);
		dest.writeLong(iGoodsMaxUpdateTime);
		dest.writeLong(iNobilityLevel);
    }

	/**
	 * Parcel and AIDL use this static hook to rebuild instances, and it hands the work to the
	 * Parcel constructor.
	 */
	public static final Creator<StudioAddMsg> CREATOR = new Creator<StudioAddMsg>() {
		@Override
		public StudioAddMsg createFromParcel(Parcel in) {
			return new StudioAddMsg(in);
		}

		@Override
		public StudioAddMsg[] newArray(int size) {
			return new StudioAddMsg[size];
		}
	};
}
