/*
 * Parcelable response with no fields of its own; only the common part held by Response is written
 * and read, through the super calls.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class ReportLbsResponse extends Response {

	public ReportLbsResponse() {}

	protected ReportLbsResponse(Parcel in) {
		super(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}



	public static final Creator<ReportLbsResponse> CREATOR = new Creator<ReportLbsResponse>() {
		@Override
		public ReportLbsResponse createFromParcel(Parcel in) {
			return new ReportLbsResponse(in);
		}

		@Override
		public ReportLbsResponse[] newArray(int size) {
			return new ReportLbsResponse[size];
		}
	};
}
