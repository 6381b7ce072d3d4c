package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Get my task List (all task list and completed task list)
 */
public class GetMyMissionListRequest extends Request {

    public long iSkip; /* *< Task skip number */

    /**
     * Any long is passed through; only 1 and 2 are described, and nothing here restricts the
     * value.
     */
    public long iFetchType; /* *< Drawing type 1 Main-line task list 2 Usual task list */

    public GetMyMissionListRequest() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Skip, then fetch type, mirrored in the Parcel constructor.
        dest.writeLong(this.iSkip);
        dest.writeLong(this.iFetchType);
    }

    protected GetMyMissionListRequest(Parcel in) {
        super(in);
        this.iSkip = in.readLong();
        this.iFetchType = in.readLong();
    }

    public static final Parcelable.Creator<GetMyMissionListRequest> CREATOR = new Parcelable.Creator<GetMyMissionListRequest>() {
        @Override
        public GetMyMissionListRequest createFromParcel(Parcel source) {
            return new GetMyMissionListRequest(source);
        }

        @Override
        public GetMyMissionListRequest[] newArray(int size) {
            return new GetMyMissionListRequest[size];
        }
    };
}
