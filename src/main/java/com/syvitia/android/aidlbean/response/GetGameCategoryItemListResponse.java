/*
 * Parcelable list of game categories: a count and a GameCategoryItem array after the Response base
 * fields, with the constructor reading them in the order writeToParcel writes them.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.GameCategoryItem;

/**
 * 获取游戏分类列表
 */
public class GetGameCategoryItemListResponse extends Response {

	/**
	 * ptList个数
	 */
	public long iCount;
	/**
	 * 游戏类别列表数组
	 */
	public GameCategoryItem[] ptList;

	public GetGameCategoryItemListResponse() {
	}

	protected GetGameCategoryItemListResponse(Parcel in) {
		super(in);
		this.iCount = in.readLong();
		this.ptList = in.createTypedArray(GameCategoryItem.CREATOR);
	}

	public static final Parcelable.Creator<GetGameCategoryItemListResponse> CREATOR = new Parcelable.Creator<GetGameCategoryItemListResponse>() {
		@Override
		public GetGameCategoryItemListResponse createFromParcel(Parcel source) {
			return new GetGameCategoryItemListResponse(source);
		}

		@Override
		public GetGameCategoryItemListResponse[] newArray(int size) {
			return new GetGameCategoryItemListResponse[size];
		}

	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Calling super first keeps the base Response data at the front of the Parcel, where
		// super(in) in the constructor expects to find it.
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iCount);
		dest.writeTypedArray(this.ptList, flags);
	}
}
