/*
 * Parcelable reply to using an anchor prop that adds no fields of its own, so its parcel content
 * is only what the superclass writes and reads.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class UseAnchorPropResponse extends Response {

	public UseAnchorPropResponse() {

	}

	/**
	 * Only the superclass state is restored here.
	 */
	protected UseAnchorPropResponse(Parcel in) {
		super(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	public static final Creator<UseAnchorPropResponse> CREATOR = new Creator<UseAnchorPropResponse>() {
		@Override
		public UseAnchorPropResponse createFromParcel(Parcel in) {
			return new UseAnchorPropResponse(in);
		}

		@Override
		public UseAnchorPropResponse[] newArray(int size) {
			return new UseAnchorPropResponse[size];
		}
	};

}
