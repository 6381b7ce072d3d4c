/*
 * Carries mission data as a Parcelable Response in three MissionInfo arrays. These are the main
 * list with its paging cursor, plus day and week chest lists, each followed by a long vitality
 * value. Each array is preceded in the stream by its own count. The constructor and writeToParcel
 * must walk the same nine-field sequence after the base Response fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.MissionInfo;

public class GetMyMissionListResponse extends Response {

    public long iCount;
    public MissionInfo[] ptList;
    public long iNextSkip;
    public long iDayChestCount;
    public MissionInfo[] ptDayChestList;
    public long iDayVitality;
    public long iWeekChestCount;
    public MissionInfo[] ptWeekChestList;
    public long iWeekVitality;

    public static final Creator<GetMyMissionListResponse> CREATOR = new Creator<GetMyMissionListResponse>() {
        @Override
        public GetMyMissionListResponse createFromParcel(Parcel in) {
            return new GetMyMissionListResponse(in);
        }

        @Override
        public GetMyMissionListResponse[] newArray(int size) {
            return new GetMyMissionListResponse[size];
        }
    };

    public GetMyMissionListResponse() {
    }

    protected GetMyMissionListResponse(Parcel in) {
        super(in);
        iCount = in.readLong();
        // Each of the three createTypedArray calls can return null on its own when the matching
        // array was null on write.
        ptList = in.createTypedArray(MissionInfo.CREATOR);
        iNextSkip = in.readLong();
        iDayChestCount = in.readLong();
        ptDayChestList = in.createTypedArray(MissionInfo.CREATOR);
        iDayVitality = in.readLong();
        iWeekChestCount = in.readLong();
        ptWeekChestList = in.createTypedArray(MissionInfo.CREATOR);
        iWeekVitality = in.readLong();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Day fields are written before week fields. Reordering the two chest groups on one side
        // only would make each side read the other's array, since both groups have identical
        // types.
        dest.writeLong(iCount);
        dest.writeTypedArray(ptList, flags);
        dest.writeLong(iNextSkip);
        dest.writeLong(iDayChestCount);
        dest.writeTypedArray(ptDayChestList, flags);
        dest.writeLong(iDayVitality);
        dest.writeLong(iWeekChestCount);
        dest.writeTypedArray(ptWeekChestList, flags);
        dest.writeLong(iWeekVitality);
    }
}
