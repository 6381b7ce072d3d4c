/*
 * Request that claims the reward of one mission, sending only the mission id as a long after the
 * base Request fields through a Parcel.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 任务奖励领取
 */

public class MissionRewardRequest extends Request {

    public long iMissionId;        //需要领奖的任务id

    public MissionRewardRequest() {
    }

    /**
     * Reads the base fields through super before the mission id, the same order writeToParcel
     * uses.
     */
    protected MissionRewardRequest(Parcel in) {
        super(in);
        iMissionId = in.readLong();

    }

    public static final Parcelable.Creator<MissionRewardRequest> CREATOR = new Parcelable.Creator<MissionRewardRequest>() {
        @Override
        public MissionRewardRequest createFromParcel(Parcel in) {
            return new MissionRewardRequest(in);

        }

        @Override
        public MissionRewardRequest[] newArray(int size) {
            return new MissionRewardRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iMissionId);

    }
}
