/*
 * Base Parcelable for the request types here: it holds one BaseRequest header and defines the
 * parcel prefix that subclasses extend. Subclasses call super first in both their Parcel
 * constructor and writeToParcel, so the header always leads the stream.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 基础request
 */
public class Request implements Parcelable {

    public BaseRequest tBaseRequest;


    public Request() {
    }

    protected Request(Parcel in) {
        // Uses BaseRequest's class loader to resolve the nested Parcelable; a null header written
        // by writeParcelable reads back as null.
        tBaseRequest = in.readParcelable(BaseRequest.class.getClassLoader());
    }

    /**
     * Each subclass declares its own CREATOR, which hides this one; this one builds a plain
     * Request carrying only the header.
     */
    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(tBaseRequest, flags);
    }
}
