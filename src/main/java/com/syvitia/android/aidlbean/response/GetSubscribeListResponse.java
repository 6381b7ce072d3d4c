/*
 * Parcelable reply for one page of subscriptions: skip values, a count, the entries and a total.
 * These move through a Parcel after the Response part, in one fixed order shared by writeToParcel
 * and the Parcel constructor.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.SubscribeInfo;

public class GetSubscribeListResponse extends Response {
	public long iSkip;
	public long iNextSkip;
	public long iCount;
	public SubscribeInfo[] ptList;
	public long iTotalCount;

	public GetSubscribeListResponse() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iSkip);
		dest.writeLong(this.iNextSkip);
		// iCount is written as its own value; writeTypedArray stores the array's length
		// separately.
		dest.writeLong(this.iCount);
		dest.writeTypedArray(this.ptList, flags);
		dest.writeLong(this.iTotalCount);
	}

	protected GetSubscribeListResponse(Parcel in) {
		super(in);
		this.iSkip = in.readLong();
		this.iNextSkip = in.readLong();
		this.iCount = in.readLong();
		this.ptList = in.createTypedArray(SubscribeInfo.CREATOR);
		this.iTotalCount = in.readLong();
	}

	public static final Parcelable.Creator<GetSubscribeListResponse> CREATOR = new Parcelable.Creator<GetSubscribeListResponse>() {
		@Override
		public GetSubscribeListResponse createFromParcel(Parcel source) {
			return new GetSubscribeListResponse(source);
		}

		@Override
		public GetSubscribeListResponse[] newArray(int size) {
			return new GetSubscribeListResponse[size];
		}
	};
}
