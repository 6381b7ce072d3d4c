/*
 * Carries one page of activity-center items with a count and a next-skip offset. They are written
 * after the base Response fields and read back in the same order: count, typed array, skip.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.ActivityCenterItem;

public class GetActivityCenterResp extends Response {
    public long iCount;
    public ActivityCenterItem[] ptActivityList;
    public long iNextSkip;

    public GetActivityCenterResp() {
    }

    protected GetActivityCenterResp(Parcel in) {
        super(in);
        iCount = in.readLong();
        // The array sits between the two longs, so its length prefix and elements must be read in
        // this position; otherwise iNextSkip decodes from the wrong bytes.
        ptActivityList = in.createTypedArray(ActivityCenterItem.CREATOR);
        iNextSkip = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iCount);
        dest.writeTypedArray(ptActivityList, flags);
        dest.writeLong(iNextSkip);
    }

    public static final Parcelable.Creator<GetActivityCenterResp> CREATOR = new Parcelable.Creator<GetActivityCenterResp>() {
        @Override
        public GetActivityCenterResp createFromParcel(Parcel in) {
            return new GetActivityCenterResp(in);
        }

        @Override
        public GetActivityCenterResp[] newArray(int size) {
            return new GetActivityCenterResp[size];
        }
    };
}
