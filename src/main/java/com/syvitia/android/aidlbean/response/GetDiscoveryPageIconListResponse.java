/*
 * Parcelable response holding a discovery-page icon list: after the Response base fields it
 * carries iCount and then the icon array, which the Parcel constructor reads back in the order
 * writeToParcel wrote them.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.DiscoveryPageIcon;

/**
 * 获取发现页icon列表
 */
public class GetDiscoveryPageIconListResponse extends Response {

	/**
	 * ptList个数
	 */
	public long iCount;
	/**
	 * 发现页icon列表
	 */
	public DiscoveryPageIcon[] ptList;

	public GetDiscoveryPageIconListResponse() {
	}

	protected GetDiscoveryPageIconListResponse(Parcel in) {
		super(in);
		// iCount is sent as its own value and is not taken from ptList.length, so the two agree
		// only if the sender set them to match.
		this.iCount = in.readLong();
		this.ptList = in.createTypedArray(DiscoveryPageIcon.CREATOR);
	}

	public static final Parcelable.Creator<GetDiscoveryPageIconListResponse> CREATOR = new Parcelable.Creator<GetDiscoveryPageIconListResponse>() {
		@Override
		public GetDiscoveryPageIconListResponse createFromParcel(Parcel source) {
			return new GetDiscoveryPageIconListResponse(source);
		}

		@Override
		public GetDiscoveryPageIconListResponse[] newArray(int size) {
			return new GetDiscoveryPageIconListResponse[size];
		}

	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iCount);
		dest.writeTypedArray(this.ptList, flags);
	}
}
