/*
 * Parcels a paged clip list request for one anchor (a user name, a start index and a page size)
 * after the base Request fields. writeToParcel and the Parcel constructor both use the order
 * string, skip, take.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetUserClipListRequest extends Request {

    public static final Parcelable.Creator<GetUserClipListRequest> CREATOR = new Parcelable.Creator<GetUserClipListRequest>() {
        public GetUserClipListRequest createFromParcel(Parcel source) {
            return new GetUserClipListRequest(source);
        }

        public GetUserClipListRequest[] newArray(int size) {
            return new GetUserClipListRequest[size];
        }
    };

    public String pcUserName;   // 主播的username
    public long   iSkip;        // 起始下标
    /**
     * For example, iSkip 20 and iTake 10 are sent as two separate longs, 20 then 10, and this
     * class checks neither value.
     */
    public long   iTake;        // 每页数量

    public GetUserClipListRequest() {
    }

    protected GetUserClipListRequest(Parcel in) {
        super(in);
        this.pcUserName = in.readString();
        this.iSkip = in.readLong();
        this.iTake = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.pcUserName);
        dest.writeLong(this.iSkip);
        dest.writeLong(this.iTake);
    }
}
