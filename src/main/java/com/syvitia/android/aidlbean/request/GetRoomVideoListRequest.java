/*
 * Parcels a paged room video list request (user name, skip and take counts, and a query language)
 * after the base Request fields. The read order in the Parcel constructor matches writeToParcel
 * exactly: string, long, long, string.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRoomVideoListRequest extends Request {
    public static final Parcelable.Creator<GetRoomVideoListRequest> CREATOR = new Parcelable.Creator<GetRoomVideoListRequest>() {
        public GetRoomVideoListRequest createFromParcel(Parcel source) {
            return new GetRoomVideoListRequest(source);
        }

        public GetRoomVideoListRequest[] newArray(int size) {
            return new GetRoomVideoListRequest[size];
        }
    };

    public String pcUserName;
    /**
     * iSkip and iTake are sent as independent longs, and this class does not check that either is
     * non-negative.
     */
    public long iSkip;
    public long iTake;
    public String pcQueryLang;

    public GetRoomVideoListRequest() {
    }

    /**
     * Reading iSkip before iTake matters: both are longs, so a swap would go undetected and
     * silently exchange the two values.
     */
    protected GetRoomVideoListRequest(Parcel in) {
        super(in);
        this.pcUserName = in.readString();
        this.iSkip = in.readLong();
        this.iTake = in.readLong();
        this.pcQueryLang = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.pcUserName);
        dest.writeLong(this.iSkip);
        dest.writeLong(this.iTake);
        dest.writeString(this.pcQueryLang);
    }
}
