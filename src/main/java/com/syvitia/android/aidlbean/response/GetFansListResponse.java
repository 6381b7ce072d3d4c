/*
 * Parcelable page of a fans list: the skip value for the next request, the entry count, the
 * FansContact array and the total record count, following the Response base data. The constructor
 * reads the fields in the same order writeToParcel writes them.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.FansContact;

/**
 * 获取粉丝列表
 */
public class GetFansListResponse extends Response {

	/**
	 * 下次skip的值
	 */
	public long iNextSkip;
	/**
	 * ptList的个数
	 */
	public long iCount;
	/**
	 * 粉丝列表信息
	 */
	public FansContact[] ptList;
	/**
	 * 总记录数
	 */
	public long iTotalCount;

	public GetFansListResponse() {
	}

	protected GetFansListResponse(Parcel in) {
		super(in);
		this.iNextSkip = in.readLong();
		this.iCount = in.readLong();
		// The array sits between two longs in the Parcel, so it must be read after iCount and
		// before iTotalCount to keep the later read aligned.
		this.ptList = in.createTypedArray(FansContact.CREATOR);
		this.iTotalCount = in.readLong();
	}

	public static final Parcelable.Creator<GetFansListResponse> CREATOR = new Parcelable.Creator<GetFansListResponse>() {
		@Override
		public GetFansListResponse createFromParcel(Parcel source) {
			return new GetFansListResponse(source);
		}

		@Override
		public GetFansListResponse[] newArray(int size) {
			return new GetFansListResponse[size];
		}

	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iNextSkip);
		dest.writeLong(this.iCount);
		dest.writeTypedArray(this.ptList, flags);
		dest.writeLong(this.iTotalCount);
	}
}
