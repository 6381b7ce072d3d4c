/*
 * Moves four long values across a Parcel behind the base Response fields. The Parcel constructor
 * and writeToParcel share one fixed order, since the Parcel stores bare longs with no names or
 * types.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckSupportFHDResp extends Response {
    public long	 iSupportFHD;
    public long	 iStatus;
    public long	 iStudioId;
    public long	 iEventId;

    public CheckSupportFHDResp(){}

    protected CheckSupportFHDResp(Parcel in) {
        super(in);
        // Each readLong takes the next eight bytes, so this line and the three after it must stay
        // in step with the four writeLong calls.
        iSupportFHD = in.readLong();
        iStatus = in.readLong();
        iStudioId = in.readLong();
        iEventId = in.readLong();
    }

    public static final Parcelable.Creator<CheckSupportFHDResp> CREATOR = new Parcelable.Creator<CheckSupportFHDResp>() {
        @Override
        public CheckSupportFHDResp createFromParcel(Parcel in) {
            return new CheckSupportFHDResp(in);
        }

        @Override
        public CheckSupportFHDResp[] newArray(int size) {
            return new CheckSupportFHDResp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(iSupportFHD);
        parcel.writeLong(iStatus);
        parcel.writeLong(iStudioId);
        parcel.writeLong(iEventId);
    }
}
