/*
 * Parcels an online-status request keyed by one user name string, written after the base Request's
 * data.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Get a visitor's online status
 */
public class GetOnlineInfoRequest extends Request {

    public String pcUserName; /* *< User name */

    public GetOnlineInfoRequest() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null user name is written as a null string and read back as null, so receivers may see
        // null when the name was never set.
        dest.writeString(this.pcUserName);
    }

    protected GetOnlineInfoRequest(Parcel in) {
        super(in);
        this.pcUserName = in.readString();
    }

    public static final Parcelable.Creator<GetOnlineInfoRequest> CREATOR = new Parcelable.Creator<GetOnlineInfoRequest>() {
        @Override
        public GetOnlineInfoRequest createFromParcel(Parcel source) {
            // Rebuilds the object through the protected constructor, which reads the base data and
            // then the name.
            return new GetOnlineInfoRequest(source);
        }

        @Override
        public GetOnlineInfoRequest[] newArray(int size) {
            return new GetOnlineInfoRequest[size];
        }
    };
}
