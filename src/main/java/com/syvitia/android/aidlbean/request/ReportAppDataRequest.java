/*
 * Carries two long values across a Binder boundary as a Parcelable request, built on the base
 * Request so that the shared header travels first. The reading constructor and writeToParcel
 * mirror each other: base header, then iReportType, then iAnchorUin.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class ReportAppDataRequest extends Request {

    public long iReportType;
    public long iAnchorUin;
    /**
     * Leaves both longs at 0 and the base header null until the caller assigns them.
     */
    public ReportAppDataRequest() {
    }

    protected ReportAppDataRequest(Parcel in) {
        super(in);
        iReportType = in.readLong();
        iAnchorUin = in.readLong();
    }

    public static final Creator<ReportAppDataRequest> CREATOR = new Creator<ReportAppDataRequest>() {
        @Override
        public ReportAppDataRequest createFromParcel(Parcel in) {
            return new ReportAppDataRequest(in);
        }

        @Override
        public ReportAppDataRequest[] newArray(int size) {
            return new ReportAppDataRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iReportType);
        dest.writeLong(iAnchorUin);
    }
}
