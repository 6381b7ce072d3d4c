/*
 * Parcelable reply listing recommended anchors after the user's games are set: a count and a typed
 * array, written after the superclass data and read back in the same order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.RecommendAnchorItem;

public class SetUserGamesResponse extends Response {

	public long iRecommendCount;//推荐主播数量
	public RecommendAnchorItem[] ptRecommendAnchorList;//推荐主播列表

	public SetUserGamesResponse() {
	}

	protected SetUserGamesResponse(Parcel in) {
		super(in);
		// The count is read separately from the array, and a null array written by writeToParcel
		// comes back as null here.
		iRecommendCount = in.readLong();
		ptRecommendAnchorList = in.createTypedArray(RecommendAnchorItem.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iRecommendCount);
		dest.writeTypedArray(ptRecommendAnchorList, flags);
	}

	public static final Creator<SetUserGamesResponse> CREATOR = new Creator<SetUserGamesResponse>() {
		@Override
		public SetUserGamesResponse createFromParcel(Parcel in) {
			return new SetUserGamesResponse(in);
		}

		@Override
		public SetUserGamesResponse[] newArray(int size) {
			return new SetUserGamesResponse[size];
		}
	};

}
