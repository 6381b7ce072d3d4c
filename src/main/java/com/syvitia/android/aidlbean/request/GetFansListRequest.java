/*
 * Passes a user name and a skip count through a Parcel after the base Request data. The string is
 * written before the long and read back in that order, and CREATOR uses the Parcel constructor to
 * rebuild the request.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class GetFansListRequest extends Request {

    public String pcUserName;
    public long iSkip;

    public GetFansListRequest() {
    }

    /**
     * pcUserName is read before iSkip to match writeToParcel. A null name is kept as null by
     * Parcel's string methods.
     */
    protected GetFansListRequest(Parcel in) {
        super(in);
        pcUserName = in.readString();
        iSkip = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pcUserName);
        dest.writeLong(iSkip);
    }

    public static final Creator<GetFansListRequest> CREATOR = new Creator<GetFansListRequest>() {
        @Override
        public GetFansListRequest createFromParcel(Parcel in) {
            return new GetFansListRequest(in);
        }

        @Override
        public GetFansListRequest[] newArray(int size) {
            return new GetFansListRequest[size];
        }
    };
}
