/*
 * Parcels a sticker-list request made of a user name string plus a start index and a per-request
 * count, written after the base Request fields.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Get a list of my chat stickers (including new items)
 */
public class GetMyDecalsListRequest extends Request {

    public String pcUserName; /* *< User name */

    public long iStartIdx; /* *< Starting location */

    public long iCountPerReq; /* *< Returns quantities, 0 is 20 */

    public GetMyDecalsListRequest() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The string goes first. writeString accepts null and readString in the constructor then
        // yields null, so an unset user name round-trips as null.
        dest.writeString(this.pcUserName);
        dest.writeLong(this.iStartIdx);
        dest.writeLong(this.iCountPerReq);
    }

    protected GetMyDecalsListRequest(Parcel in) {
        super(in);
        this.pcUserName = in.readString();
        // The two longs follow the string in the same order as they were written.
        this.iStartIdx = in.readLong();
        this.iCountPerReq = in.readLong();
    }

    public static final Parcelable.Creator<GetMyDecalsListRequest> CREATOR = new Parcelable.Creator<GetMyDecalsListRequest>() {
        @Override
        public GetMyDecalsListRequest createFromParcel(Parcel source) {
            return new GetMyDecalsListRequest(source);
        }

        @Override
        public GetMyDecalsListRequest[] newArray(int size) {
            return new GetMyDecalsListRequest[size];
        }
    };
}
