/*
 * Has no fields of its own, so it writes and reads only the base Request data. CREATOR still
 * rebuilds it as this distinct type.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class GetDiscoveryPageIconListRequest extends Request {


    public GetDiscoveryPageIconListRequest() {
    }

    protected GetDiscoveryPageIconListRequest(Parcel in) {
        super(in);
    }

    /**
     * Delegating to super is what keeps the base fields in the Parcel. Dropping that call would
     * leave the constructor reading data that was never written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

    }

    public static final Creator<GetDiscoveryPageIconListRequest> CREATOR = new Creator<GetDiscoveryPageIconListRequest>() {
        @Override
        public GetDiscoveryPageIconListRequest createFromParcel(Parcel in) {
            return new GetDiscoveryPageIconListRequest(in);
        }

        @Override
        public GetDiscoveryPageIconListRequest[] newArray(int size) {
            return new GetDiscoveryPageIconListRequest[size];
        }
    };
}
