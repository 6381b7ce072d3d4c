/*
 * Carries only the base Request data. Its Parcel round trip is super.writeToParcel on send and
 * super(in) on receipt, with CREATOR supplying the concrete type.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Get a list of supported languages
 */
public class GetLiveLangListReq extends Request {

    public GetLiveLangListReq() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected GetLiveLangListReq(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetLiveLangListReq> CREATOR = new Parcelable.Creator<GetLiveLangListReq>() {
        @Override
        public GetLiveLangListReq createFromParcel(Parcel source) {
            // Returns a GetLiveLangListReq rather than a plain Request, so receivers keep the
            // subclass type.
            return new GetLiveLangListReq(source);
        }

        @Override
        public GetLiveLangListReq[] newArray(int size) {
            return new GetLiveLangListReq[size];
        }
    };
}
