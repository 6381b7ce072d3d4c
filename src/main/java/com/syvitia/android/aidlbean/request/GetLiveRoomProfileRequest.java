package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Get live room information
 */
public class GetLiveRoomProfileRequest extends Request {

    public long iLiveRoomId; /* *< Live room ID */

    public long iOpType; /* *< Fields to be returned (0: All returns 1: View the number of online people, request time, and request time.) */

    public String pcLinkId; /* *< Link ID, required if the iOpType field is 1. */

    public GetLiveRoomProfileRequest() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iLiveRoomId);
        dest.writeLong(this.iOpType);
        // pcLinkId may be null when iOpType is 0, and writeString and readString carry null
        // through. The rule that it be set for iOpType 1 is not checked in this class.
        dest.writeString(this.pcLinkId);
    }

    /**
     * Reads room ID, op type, then link ID, the same order writeToParcel uses.
     */
    protected GetLiveRoomProfileRequest(Parcel in) {
        super(in);
        this.iLiveRoomId = in.readLong();
        this.iOpType = in.readLong();
        this.pcLinkId = in.readString();
    }

    public static final Parcelable.Creator<GetLiveRoomProfileRequest> CREATOR = new Parcelable.Creator<GetLiveRoomProfileRequest>() {
        @Override
        public GetLiveRoomProfileRequest createFromParcel(Parcel source) {
            return new GetLiveRoomProfileRequest(source);
        }

        @Override
        public GetLiveRoomProfileRequest[] newArray(int size) {
            return new GetLiveRoomProfileRequest[size];
        }
    };
}
