/*
 * Parcelable reply holding the user's games and their count, written after the Response part and
 * read back in that same order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.UserGameItem;

public class GetUserGamesResponse extends Response {
	public long iCount;
	public UserGameItem[] ptGameList;

	public GetUserGamesResponse() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iCount);
		dest.writeTypedArray(this.ptGameList, flags);
	}

	protected GetUserGamesResponse(Parcel in) {
		super(in);
		this.iCount = in.readLong();
		// createTypedArray sizes the array from the length stored with it, independent of iCount.
		this.ptGameList = in.createTypedArray(UserGameItem.CREATOR);
	}

	public static final Parcelable.Creator<GetUserGamesResponse> CREATOR = new Parcelable.Creator<GetUserGamesResponse>() {
		@Override
		public GetUserGamesResponse createFromParcel(Parcel source) {
			return new GetUserGamesResponse(source);
		}

		@Override
		public GetUserGamesResponse[] newArray(int size) {
			// Returns an array of nulls for Parcel to fill.
			return new GetUserGamesResponse[size];
		}
	};
}
