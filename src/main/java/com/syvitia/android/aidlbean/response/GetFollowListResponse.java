/*
 * Parcelable page of a follow list, laid out like the fans-list response: next skip, count,
 * FollowContact array and total, all after the Response base fields. Reading and writing follow
 * one fixed order that both methods must share.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.FollowContact;

/**
 * 获取关注列表
 */
public class GetFollowListResponse extends Response {

	/**
	 * 下次skip的值
	 */
	public long iNextSkip;
	/**
	 * ptList的个数
	 */
	public long iCount;
	/**
	 * 关注列表信息
	 */
	public FollowContact[] ptList;
	/**
	 * 总记录数
	 */
	public long iTotalCount;

	public GetFollowListResponse() {
	}

	protected GetFollowListResponse(Parcel in) {
		super(in);
		this.iNextSkip = in.readLong();
		this.iCount = in.readLong();
		this.ptList = in.createTypedArray(FollowContact.CREATOR);
		this.iTotalCount = in.readLong();
	}

	public static final Parcelable.Creator<GetFollowListResponse> CREATOR = new Parcelable.Creator<GetFollowListResponse>() {
		@Override
		public GetFollowListResponse createFromParcel(Parcel source) {
			return new GetFollowListResponse(source);
		}

		@Override
		public GetFollowListResponse[] newArray(int size) {
			return new GetFollowListResponse[size];
		}

	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// super.writeToParcel runs first because the base constructor reads its own data before
		// any of these fields.
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iNextSkip);
		dest.writeLong(this.iCount);
		dest.writeTypedArray(this.ptList, flags);
		dest.writeLong(this.iTotalCount);
	}
}
