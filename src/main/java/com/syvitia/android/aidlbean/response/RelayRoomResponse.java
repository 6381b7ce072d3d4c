/*
 * Parcelable response that adds no fields of its own, so its parcel holds only the common part
 * that Response writes and reads through the super calls.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class RelayRoomResponse extends Response {

	public RelayRoomResponse() {}

	protected RelayRoomResponse(Parcel in) {
		super(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}



	public static final Creator<RelayRoomResponse> CREATOR = new Creator<RelayRoomResponse>() {
		@Override
		public RelayRoomResponse createFromParcel(Parcel in) {
			return new RelayRoomResponse(in);
		}

		@Override
		public RelayRoomResponse[] newArray(int size) {
			return new RelayRoomResponse[size];
		}
	};
}
