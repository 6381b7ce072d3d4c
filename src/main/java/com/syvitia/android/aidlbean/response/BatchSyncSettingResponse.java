/*
 * Response that adds one long, iSwitchStatus, sent through a Parcel right after the superclass
 * state. The constructor and writeToParcel must keep that order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class BatchSyncSettingResponse extends Response {
    public long iSwitchStatus;

    public BatchSyncSettingResponse() {
    }

    protected BatchSyncSettingResponse(Parcel in) {
        super(in);
        iSwitchStatus = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iSwitchStatus);
    }

    /**
     * Android reads this static CREATOR by name to rebuild instances, and calls newArray to
     * allocate arrays of this type.
     */
    public static final Parcelable.Creator<BatchSyncSettingResponse> CREATOR = new Parcelable.Creator<BatchSyncSettingResponse>() {
        @Override
        public BatchSyncSettingResponse createFromParcel(Parcel in) {
            return new BatchSyncSettingResponse(in);
        }

        @Override
        public BatchSyncSettingResponse[] newArray(int size) {
            return new BatchSyncSettingResponse[size];
        }
    };
}
