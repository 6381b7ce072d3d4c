/*
 * Holds a user name and a skip count, moved through a Parcel after the base Request data.
 * writeToParcel writes the string and then the long, the Parcel constructor reads them back the
 * same way, and CREATOR connects that constructor to Parcel unpacking.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class GetFollowListRequest extends Request {


    public String pcUserName;
    public long iSkip;

    public GetFollowListRequest() {
    }

    /**
     * The read order mirrors the writes. iSkip stays a long copied as-is, so a caller's 0 arrives
     * as 0.
     */
    protected GetFollowListRequest(Parcel in) {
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

    public static final Creator<GetFollowListRequest> CREATOR = new Creator<GetFollowListRequest>() {
        @Override
        public GetFollowListRequest createFromParcel(Parcel in) {
            return new GetFollowListRequest(in);
        }

        @Override
        public GetFollowListRequest[] newArray(int size) {
            return new GetFollowListRequest[size];
        }
    };
}
