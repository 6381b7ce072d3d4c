package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Get a list of blocked users
 */
public class GetKickOutUserListRequest extends Request {

    public long iStudioId; /* *< Studio ID */

    public long iMinId; /* *< The list of forbidden words is unique ID (for paging) */

    public long iTake; /* *< Number of returns, 0 means get all */

    public GetKickOutUserListRequest() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The three longs go out as studio ID, min ID, take, and the constructor reads them in the
        // same order. All three share one type, so a swap on one side would exchange values
        // silently.
        dest.writeLong(this.iStudioId);
        dest.writeLong(this.iMinId);
        dest.writeLong(this.iTake);
    }

    protected GetKickOutUserListRequest(Parcel in) {
        super(in);
        this.iStudioId = in.readLong();
        this.iMinId = in.readLong();
        this.iTake = in.readLong();
    }

    public static final Parcelable.Creator<GetKickOutUserListRequest> CREATOR = new Parcelable.Creator<GetKickOutUserListRequest>() {
        @Override
        public GetKickOutUserListRequest createFromParcel(Parcel source) {
            return new GetKickOutUserListRequest(source);
        }

        @Override
        public GetKickOutUserListRequest[] newArray(int size) {
            return new GetKickOutUserListRequest[size];
        }
    };
}
