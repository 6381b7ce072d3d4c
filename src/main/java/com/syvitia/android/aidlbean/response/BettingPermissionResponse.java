/*
 * Response that adds one long, iPermission, to the superclass state when parceled. Reading and
 * writing use the same order, so a receiver rebuilds the same values.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class BettingPermissionResponse extends Response {
    public long iPermission;

    public BettingPermissionResponse() {
    }

    protected BettingPermissionResponse(Parcel in) {
        super(in);
        // This read must come after super(in), because writeToParcel writes the superclass state
        // first.
        iPermission = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iPermission);
    }

    public static final Parcelable.Creator<BettingPermissionResponse> CREATOR = new Parcelable.Creator<BettingPermissionResponse>() {
        @Override
        public BettingPermissionResponse createFromParcel(Parcel in) {
            return new BettingPermissionResponse(in);
        }

        @Override
        public BettingPermissionResponse[] newArray(int size) {
            return new BettingPermissionResponse[size];
        }
    };
}
