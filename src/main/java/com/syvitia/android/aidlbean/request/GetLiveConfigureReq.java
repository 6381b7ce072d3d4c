/*
 * Parcels a live-configuration request that carries one long selector, which its comment limits to
 * 0 or 1. No range check is made, so any long value is written and read unchanged.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Get live configuration
 */
public class GetLiveConfigureReq extends Request {

    public long iConfigureType; /* *< Configuration type (0: All status. 1: Effective status) */

    public GetLiveConfigureReq() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iConfigureType);
    }

    protected GetLiveConfigureReq(Parcel in) {
        super(in);
        // Read order mirrors writeToParcel: base fields first, then this long.
        this.iConfigureType = in.readLong();
    }

    public static final Parcelable.Creator<GetLiveConfigureReq> CREATOR = new Parcelable.Creator<GetLiveConfigureReq>() {
        @Override
        public GetLiveConfigureReq createFromParcel(Parcel source) {
            return new GetLiveConfigureReq(source);
        }

        @Override
        public GetLiveConfigureReq[] newArray(int size) {
            // Creates an empty array whose elements stay null.
            return new GetLiveConfigureReq[size];
        }
    };
}
