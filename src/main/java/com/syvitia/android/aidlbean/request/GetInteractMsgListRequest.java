/*
 * Marshals a request holding one long type selector through an Android Parcel, writing it after
 * the base Request's fields and reading it back in that same order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Get a list of communication message records
 */
public class GetInteractMsgListRequest extends Request {

    public long iInteractType; /* *< Message Type */

    public GetInteractMsgListRequest() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iInteractType);
    }

    protected GetInteractMsgListRequest(Parcel in) {
        super(in);
        // Must stay in the same position as the writeLong call, or every later read shifts.
        this.iInteractType = in.readLong();
    }

    /**
     * Android finds this public static final field by name to rebuild instances.
     */
    public static final Parcelable.Creator<GetInteractMsgListRequest> CREATOR = new Parcelable.Creator<GetInteractMsgListRequest>() {
        @Override
        public GetInteractMsgListRequest createFromParcel(Parcel source) {
            return new GetInteractMsgListRequest(source);
        }

        @Override
        public GetInteractMsgListRequest[] newArray(int size) {
            return new GetInteractMsgListRequest[size];
        }
    };
}
