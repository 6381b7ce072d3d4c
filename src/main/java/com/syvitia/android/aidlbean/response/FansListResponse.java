/*
 * Carries a list of fan entries plus three duration totals for the day, week and month rankings.
 * They are parcelled after the base Response fields in a fixed order, and the Parcel constructor
 * reads them back in that same order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.FansItem;

public class FansListResponse extends Response {

    /**
     * Stored as a 4-byte int and kept separate from ptList.length; neither value is derived from
     * the other.
     */
    public int iCount;
    public FansItem[] ptList;

    // 今日之星 总共时长
    public long iNextDayTime;

    // 本周之星 总共时长
    public long iNextWeekTime;

    // 本月之星 总共时长
    public long iNextMonthTime;

    public FansListResponse() {
    }

    protected FansListResponse(Parcel in) {
        super(in);
        iCount = in.readInt();
        // A null ptList written on the sending side comes back as null, and an empty one as a
        // zero-length array.
        ptList = in.createTypedArray(FansItem.CREATOR);
        iNextDayTime = in.readLong();
        iNextWeekTime = in.readLong();
        iNextMonthTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(iCount);
        dest.writeTypedArray(ptList, flags);
        dest.writeLong(iNextDayTime);
        dest.writeLong(iNextWeekTime);
        dest.writeLong(iNextMonthTime);
    }

    public static final Parcelable.Creator<FansListResponse> CREATOR = new Parcelable.Creator<FansListResponse>() {
        @Override
        public FansListResponse createFromParcel(Parcel in) {
            return new FansListResponse(in);
        }

        @Override
        public FansListResponse[] newArray(int size) {
            return new FansListResponse[size];
        }
    };
}
