/*
 * Carries the outcome of a gag operation as four longs: expiry, studio, user and operation type.
 * They are written after the base Response fields and read back in the same order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class GagUserResponse extends Response {

    public long iGagExpire;
    public long iStudioId;

    public long iGagUin;
    public long iOpType;

    public GagUserResponse() {
    }

    /**
     * All four fields are 8-byte longs, so swapping any two reads would silently exchange their
     * values rather than fail.
     */
    protected GagUserResponse(Parcel in) {
        super(in);
        iGagExpire = in.readLong();
        iStudioId = in.readLong();
        iGagUin = in.readLong();
        iOpType = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iGagExpire);
        dest.writeLong(iStudioId);
        dest.writeLong(iGagUin);
        dest.writeLong(iOpType);
    }

    public static final Parcelable.Creator<GagUserResponse> CREATOR = new Parcelable.Creator<GagUserResponse>() {
        @Override
        public GagUserResponse createFromParcel(Parcel in) {
            return new GagUserResponse(in);
        }

        @Override
        public GagUserResponse[] newArray(int size) {
            return new GagUserResponse[size];
        }
    };
}
