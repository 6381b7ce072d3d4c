/*
 * Parcelable response carrying a mission id, a reward count and a MissionRewardInfo array after
 * the base Response fields. The constructor and writeToParcel process them in the same sequence.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.MissionRewardInfo;

/**
 * 获取任务奖品列表 Response
 */
public class MissionRewardResponse extends Response {

    /**
     * 任务id： 必传字段
     */
    public long iMissionId;

    /**
     * Count of Reward List
     */
    public long iMissionRewardCount;

    /**
     * Reward List
     */
    public MissionRewardInfo[] ptMissionRewardList;

    public MissionRewardResponse() {
    }

    protected MissionRewardResponse(Parcel in) {
        super(in);
        // The read order must match writeToParcel exactly: id, then count, then the typed array.
        iMissionId = in.readLong();
        iMissionRewardCount = in.readLong();
        // The count is a separate long and is not derived from the array length, so the two travel
        // independently. A null array arrives as null.
        ptMissionRewardList = in.createTypedArray(MissionRewardInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iMissionId);
        dest.writeLong(iMissionRewardCount);
        dest.writeTypedArray(ptMissionRewardList, flags);
    }

    public static final Creator<MissionRewardResponse> CREATOR = new Creator<MissionRewardResponse>() {
        @Override
        public MissionRewardResponse createFromParcel(Parcel in) {
            return new MissionRewardResponse(in);
        }

        @Override
        public MissionRewardResponse[] newArray(int size) {
            return new MissionRewardResponse[size];
        }
    };

}
