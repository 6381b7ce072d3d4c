/*
 * Parcelable page of games: a count, the GameItem array and the skip value for the next request,
 * placed after the Response base fields and read back in that same order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.GameItem;

/**
 * 获取游戏列表
 */
public class GetGameItemListResponse extends Response {

	/**
	 * ptGameList个数
	 */
	public long iCount;
	/**
	 * 游戏列表数组
	 */
	public GameItem[] ptGameList;
	/**
	 * 下次skip的值
	 */
	public long iNextSkip;

	public GetGameItemListResponse() {
	}

	protected GetGameItemListResponse(Parcel in) {
		super(in);
		this.iCount = in.readLong();
		this.ptGameList = in.createTypedArray(GameItem.CREATOR);
		// Here the skip value follows the array, unlike the fans and follow list responses where
		// it leads; each class keeps its own layout.
		this.iNextSkip = in.readLong();
	}

	public static final Parcelable.Creator<GetGameItemListResponse> CREATOR = new Parcelable.Creator<GetGameItemListResponse>() {
		@Override
		public GetGameItemListResponse createFromParcel(Parcel source) {
			return new GetGameItemListResponse(source);
		}

		@Override
		public GetGameItemListResponse[] newArray(int size) {
			return new GetGameItemListResponse[size];
		}

	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iCount);
		dest.writeTypedArray(this.ptGameList, flags);
		dest.writeLong(this.iNextSkip);
	}
}
