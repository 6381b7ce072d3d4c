/*
 * Moves the emoji list of one decal pack through a Parcel: the Response base fields first, then a
 * count, the typed array of items and a total. Reads in the Parcel constructor mirror the writes
 * in writeToParcel one for one, so a new field must go at the same position in both.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.GetDecalsListInfoResp;

/**
 * 获取指定表情包中表情列表
 */
public class GetDecalsListInfoResponse extends Response {

	/**
	 * ptEmojiItem个数
	 */
	public long iEmojiItemCount;
	/**
	 * 表情信息
	 */
	public GetDecalsListInfoResp[] ptEmojiItem;
	/**
	 * 总数
	 */
	public long iTotalCount;

	public GetDecalsListInfoResponse() {
	}

	protected GetDecalsListInfoResponse(Parcel in) {
		super(in);
		this.iEmojiItemCount = in.readLong();
		// A null array written by writeTypedArray comes back as null here, not as an empty array.
		this.ptEmojiItem = in.createTypedArray(GetDecalsListInfoResp.CREATOR);
		this.iTotalCount = in.readLong();
	}

	public static final Parcelable.Creator<GetDecalsListInfoResponse> CREATOR = new Parcelable.Creator<GetDecalsListInfoResponse>() {
		@Override
		public GetDecalsListInfoResponse createFromParcel(Parcel source) {
			return new GetDecalsListInfoResponse(source);
		}

		@Override
		public GetDecalsListInfoResponse[] newArray(int size) {
			return new GetDecalsListInfoResponse[size];
		}

	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iEmojiItemCount);
		dest.writeTypedArray(this.ptEmojiItem, flags);
		dest.writeLong(this.iTotalCount);
	}
}
