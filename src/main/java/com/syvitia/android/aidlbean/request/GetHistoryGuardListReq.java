/*
 * Carries a studio id and an offset, both longs, after the base Request data in a Parcel. Reads in
 * the Parcel constructor follow the write order, and CREATOR uses that constructor.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class GetHistoryGuardListReq extends Request {

    public long iStudioId;
    public long iOffset;

    public GetHistoryGuardListReq() {
    }

    /**
     * iStudioId comes before iOffset, as written. Both default to 0 when the sender never set
     * them.
     */
    protected GetHistoryGuardListReq(Parcel in) {
        super(in);
        iStudioId = in.readLong();
        iOffset = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iStudioId);
        dest.writeLong(iOffset);
    }

    public static final Creator<GetHistoryGuardListReq> CREATOR = new Creator<GetHistoryGuardListReq>() {
        @Override
        public GetHistoryGuardListReq createFromParcel(Parcel in) {
            return new GetHistoryGuardListReq(in);
        }

        @Override
        public GetHistoryGuardListReq[] newArray(int size) {
            return new GetHistoryGuardListReq[size];
        }
    };
}
