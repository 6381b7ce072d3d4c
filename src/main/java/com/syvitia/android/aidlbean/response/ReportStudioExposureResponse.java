/*
 * Parcelable response for a studio exposure report that carries no extra data. Its parcel holds
 * just what Response writes, and the constructor restores just that.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class ReportStudioExposureResponse extends Response{
	public ReportStudioExposureResponse() {
	}

	protected ReportStudioExposureResponse(Parcel in) {
		super(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}


	public static final Creator<ReportStudioExposureResponse> CREATOR = new Creator<ReportStudioExposureResponse>() {
		@Override
		public ReportStudioExposureResponse createFromParcel(Parcel in) {
			return new ReportStudioExposureResponse(in);
		}

		@Override
		public ReportStudioExposureResponse[] newArray(int size) {
			return new ReportStudioExposureResponse[size];
		}
	};
}
