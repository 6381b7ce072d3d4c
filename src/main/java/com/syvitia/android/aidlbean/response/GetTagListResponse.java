/*
 * Parcelable reply holding live tags and their count; in both writeToParcel and the Parcel
 * constructor, the Response part comes first, then iTagCount, then the array.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.LiveTag;

public class GetTagListResponse extends Response {
	public long iTagCount;
	public LiveTag[] ptTagList;

	public GetTagListResponse() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iTagCount);
		dest.writeTypedArray(this.ptTagList, flags);
	}

	protected GetTagListResponse(Parcel in) {
		super(in);
		this.iTagCount = in.readLong();
		// If the writer passed a null array, ptTagList ends up null here.
		this.ptTagList = in.createTypedArray(LiveTag.CREATOR);
	}

	public static final Parcelable.Creator<GetTagListResponse> CREATOR = new Parcelable.Creator<GetTagListResponse>() {
		@Override
		public GetTagListResponse createFromParcel(Parcel source) {
			return new GetTagListResponse(source);
		}

		@Override
		public GetTagListResponse[] newArray(int size) {
			return new GetTagListResponse[size];
		}
	};
}
