/*
 * Carries an anchor's advertisement list and its count, written after the base Response fields as
 * a long and then a typed array, and read back in that order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.AdvItem;

public class GetAnchorAdvListResponse extends Response {

    /**
     * Stored separately from ptAdvList.length; the parcel code keeps whatever value was set.
     */
    public long iAdvCount;
    public AdvItem[] ptAdvList;

    public GetAnchorAdvListResponse() {
    }

    protected GetAnchorAdvListResponse(Parcel in) {
        super(in);
        iAdvCount = in.readLong();
        // Elements are rebuilt with AdvItem.CREATOR, and a null array written on the sending side
        // arrives as null.
        ptAdvList = in.createTypedArray(AdvItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iAdvCount);
        dest.writeTypedArray(ptAdvList, flags);
    }

    public static final Parcelable.Creator<GetAnchorAdvListResponse> CREATOR = new Parcelable.Creator<GetAnchorAdvListResponse>() {
        @Override
        public GetAnchorAdvListResponse createFromParcel(Parcel in) {
            return new GetAnchorAdvListResponse(in);
        }

        @Override
        public GetAnchorAdvListResponse[] newArray(int size) {
            return new GetAnchorAdvListResponse[size];
        }
    };
}
