/*
 * Parcelable request holding two longs and a typed array of SKBuiltinString_t, extending Request.
 * The parcel layout is the base header, iTaskType, iCount, then the array, and the reading
 * constructor consumes them in exactly that order. Swapping any write or read would misalign every
 * later field.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

/**
 * ReportDecalsTaskProgressReq
 */
public class ReportDecalsTaskProgressReq extends Request {

    public long iTaskType;
    public long iCount;
    public SKBuiltinString_t[] ptAboutInfoList;

    public ReportDecalsTaskProgressReq() {
    }

    protected ReportDecalsTaskProgressReq(Parcel in) {
        super(in);
        iTaskType = in.readLong();
        iCount = in.readLong();
        // createTypedArray reads the length that writeTypedArray wrote and returns null when a
        // null array was written, so ptAboutInfoList may be null after unparceling. iCount travels
        // as its own long, apart from the array length.
        ptAboutInfoList = in.createTypedArray(SKBuiltinString_t.CREATOR);
    }

    public static final Creator<ReportDecalsTaskProgressReq> CREATOR = new Creator<ReportDecalsTaskProgressReq>() {
        @Override
        public ReportDecalsTaskProgressReq createFromParcel(Parcel in) {
            return new ReportDecalsTaskProgressReq(in);
        }

        @Override
        public ReportDecalsTaskProgressReq[] newArray(int size) {
            return new ReportDecalsTaskProgressReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iTaskType);
        dest.writeLong(iCount);
        dest.writeTypedArray(ptAboutInfoList, flags);
    }
}
