/*
 * Parcelable result of a gold-box claim-record query: room and box ids, the creator's name,
 * nickname and avatar URL, item and gold totals, the claimed count, the claim-record array, the
 * lucky user and the creator uin. After the Response base data the eleven fields are written and
 * read in one fixed sequence mixing longs, strings and a typed array, and reordering either side
 * misreads every field after the change. CREATOR lets Android rebuild the object from a Parcel.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.GoldBoxReceiveRecord;

/**
 * 查询金宝箱领取记录
 */
public class GetGoldBoxReceiveListResponse extends Response {

	/**
	 * 直播房间ID
	 */
	public long iLiveRoomId;
	/**
	 * 金宝箱ID
	 */
	public String llGoldBoxId;
	/**
	 * 宝箱创建者用户，用户名（ID）
	 */
	public String pcCreatorUserName;
	/**
	 * 宝箱创建者用户，昵称
	 */
	public String pcCreatorNickName;
	/**
	 * 宝箱创建者用户，头像URL地址
	 */
	public String pcCreatorHeadImgUrl;
	/**
	 * 礼包总数
	 */
	public long iTotalItemCount;
	/**
	 * 金币总数
	 */
	public long iTotalGold;
	/**
	 * 金宝箱已领取数
	 */
	public long iReceiveCount;
	/**
	 * 金宝箱领取记录
	 */
	public GoldBoxReceiveRecord[] ptReceiveRecordList;
	/**
	 * 金宝箱幸运用户
	 */
	public String pcLuckyUser;
	/**
	 * 宝箱创建者uin
	 */
	public long iCreatorUin;

	public GetGoldBoxReceiveListResponse() {
	}

	protected GetGoldBoxReceiveListResponse(Parcel in) {
		super(in);
		this.iLiveRoomId = in.readLong();
		// The box id travels as a String, so readString may return null when the sender left it
		// unset.
		this.llGoldBoxId = in.readString();
		this.pcCreatorUserName = in.readString();
		this.pcCreatorNickName = in.readString();
		this.pcCreatorHeadImgUrl = in.readString();
		this.iTotalItemCount = in.readLong();
		this.iTotalGold = in.readLong();
		this.iReceiveCount = in.readLong();
		// The record array is length-prefixed, and its place between iReceiveCount and pcLuckyUser
		// fixes where the next readString begins.
		this.ptReceiveRecordList = in.createTypedArray(GoldBoxReceiveRecord.CREATOR);
		this.pcLuckyUser = in.readString();
		this.iCreatorUin = in.readLong();
	}

	public static final Parcelable.Creator<GetGoldBoxReceiveListResponse> CREATOR = new Parcelable.Creator<GetGoldBoxReceiveListResponse>() {
		@Override
		public GetGoldBoxReceiveListResponse createFromParcel(Parcel source) {
			return new GetGoldBoxReceiveListResponse(source);
		}

		@Override
		public GetGoldBoxReceiveListResponse[] newArray(int size) {
			return new GetGoldBoxReceiveListResponse[size];
		}

	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iLiveRoomId);
		dest.writeString(this.llGoldBoxId);
		dest.writeString(this.pcCreatorUserName);
		dest.writeString(this.pcCreatorNickName);
		dest.writeString(this.pcCreatorHeadImgUrl);
		dest.writeLong(this.iTotalItemCount);
		dest.writeLong(this.iTotalGold);
		dest.writeLong(this.iReceiveCount);
		dest.writeTypedArray(this.ptReceiveRecordList, flags);
		dest.writeString(this.pcLuckyUser);
		dest.writeLong(this.iCreatorUin);
	}
}
