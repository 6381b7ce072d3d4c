/*
 * Parcelable request carrying a count and a typed array of StudioExposureData after the base
 * Request header. Writes go base header, iCount, array, and the protected Parcel constructor reads
 * in that same order, so both sides must change together.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.StudioExposureData;

/**
 * ReportStudioExposureRequest
 */
public class ReportStudioExposureRequest extends Request {

    public long iCount;
    public StudioExposureData[] ptList;
    public ReportStudioExposureRequest() {
    }

    protected ReportStudioExposureRequest(Parcel in) {
        super(in);
        iCount = in.readLong();
        // Each element is rebuilt through StudioExposureData.CREATOR; a null ptList comes back as
        // null, and an empty array comes back as an empty array.
        ptList = in.createTypedArray(StudioExposureData.CREATOR);
    }

    public static final Creator<ReportStudioExposureRequest> CREATOR = new Creator<ReportStudioExposureRequest>() {
        @Override
        public ReportStudioExposureRequest createFromParcel(Parcel in) {
            return new ReportStudioExposureRequest(in);
        }

        @Override
        public ReportStudioExposureRequest[] newArray(int size) {
            return new ReportStudioExposureRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iCount);
        dest.writeTypedArray(ptList, flags);
    }
}
