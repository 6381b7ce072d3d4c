/*
 * Parcelable request carrying a longitude, a latitude and a country code string on top of the base
 * Request header. The fields are written as two doubles and then a string, and read back in the
 * same order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

/**
 * ReportLbsRequest
 */
public class ReportLbsRequest extends Request {

    public double dLongitude;
    public double dLatitude;
    public String pcCountryCode;

    public ReportLbsRequest() {
    }

    protected ReportLbsRequest(Parcel in) {
        super(in);
        dLongitude = in.readDouble();
        dLatitude = in.readDouble();
        // readString returns null when a null pcCountryCode was written, so null survives the
        // round trip.
        pcCountryCode = in.readString();
    }

    public static final Creator<ReportLbsRequest> CREATOR = new Creator<ReportLbsRequest>() {
        @Override
        public ReportLbsRequest createFromParcel(Parcel in) {
            return new ReportLbsRequest(in);
        }

        @Override
        public ReportLbsRequest[] newArray(int size) {
            return new ReportLbsRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Longitude is written before latitude, and the reading constructor relies on this order;
        // swapping the two here would silently exchange the coordinates.
        dest.writeDouble(dLongitude);
        dest.writeDouble(dLatitude);
        dest.writeString(pcCountryCode);
    }
}
