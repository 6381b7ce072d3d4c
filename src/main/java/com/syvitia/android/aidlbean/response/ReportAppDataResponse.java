/*
 * Parcelable result of reporting app data. After the common part written by Response, it adds one
 * long, the report type, which the Parcel constructor reads back from the same position.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class ReportAppDataResponse extends Response {
    public long iReportType;

	public ReportAppDataResponse() {}

	protected ReportAppDataResponse(Parcel in) {
		super(in);
		iReportType = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Written after the base part; the constructor reads it in the same position, so both
		// calls must move together if fields are added.
		dest.writeLong(iReportType);
	}

    public static final Creator<ReportAppDataResponse> CREATOR = new Creator<ReportAppDataResponse>() {
		@Override
		public ReportAppDataResponse createFromParcel(Parcel in) {
			return new ReportAppDataResponse(in);
		}

		@Override
		public ReportAppDataResponse[] newArray(int size) {
			return new ReportAppDataResponse[size];
		}
	};
}
