/*
 * Parcelable reply with a list of watch rewards, its count and two trailing longs, written after
 * the Response part and read back in that same order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.WatchLiveReward;

public class GetWatchLiveRewardListResponse extends Response {
	public long iCount;
	public WatchLiveReward[] ptList;
	public long iCurrentViewLen;
	public long iCountdownTime;

	public GetWatchLiveRewardListResponse() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iCount);
		// The array sits before two longs, so the reader must consume it fully before reading
		// them; createTypedArray does this using the stored length.
		dest.writeTypedArray(this.ptList, flags);
		dest.writeLong(this.iCurrentViewLen);
		dest.writeLong(this.iCountdownTime);
	}

	protected GetWatchLiveRewardListResponse(Parcel in) {
		super(in);
		this.iCount = in.readLong();
		this.ptList = in.createTypedArray(WatchLiveReward.CREATOR);
		this.iCurrentViewLen = in.readLong();
		this.iCountdownTime = in.readLong();
	}

	/**
	 * Parcel requires this field, under the name CREATOR, to unparcel this type.
	 */
	public static final Parcelable.Creator<GetWatchLiveRewardListResponse> CREATOR = new Parcelable.Creator<GetWatchLiveRewardListResponse>() {
		@Override
		public GetWatchLiveRewardListResponse createFromParcel(Parcel source) {
			return new GetWatchLiveRewardListResponse(source);
		}

		@Override
		public GetWatchLiveRewardListResponse[] newArray(int size) {
			return new GetWatchLiveRewardListResponse[size];
		}
	};
}
