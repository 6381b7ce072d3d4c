/*
 * Declares no fields of its own, so its parcel content is just the base Request data. CREATOR
 * still rebuilds it as this subclass.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class CheckSupportFHDReq extends Request {

    public CheckSupportFHDReq() {
    }

    protected CheckSupportFHDReq(Parcel in) {
        super(in);
    }

    /**
     * This only delegates to the base class. Any field added here must also be read in the Parcel
     * constructor, in the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<CheckSupportFHDReq> CREATOR = new Creator<CheckSupportFHDReq>() {
        @Override
        public CheckSupportFHDReq createFromParcel(Parcel source) {
            return new CheckSupportFHDReq(source);
        }

        @Override
        public CheckSupportFHDReq[] newArray(int size) {
            return new CheckSupportFHDReq[size];
        }
    };
}
