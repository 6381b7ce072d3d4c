/*
 * Parcels one reward as three longs in a fixed order that the Parcel constructor mirrors;
 * MissionInfo reads arrays of these through CREATOR.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MissionRewardInfo implements Parcelable {
	public long iRewardId;
	public long iRewardType;
	public long iRewardCount;

	public static final Creator<MissionRewardInfo> CREATOR = new Creator<MissionRewardInfo>() {
		@Override
		public MissionRewardInfo createFromParcel(Parcel in) {
			return new MissionRewardInfo(in);
		}

		@Override
		public MissionRewardInfo[] newArray(int size) {
			return new MissionRewardInfo[size];
		}
	};

	public MissionRewardInfo() {
	}

	/**
	 * Reads exactly the three longs writeToParcel wrote, so swapping any two on either side
	 * silently exchanges their values rather than failing.
	 */
	protected MissionRewardInfo(Parcel in) {
		iRewardId = in.readLong();
		iRewardType = in.readLong();
		iRewardCount = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(iRewardId);
		dest.writeLong(iRewardType);
		dest.writeLong(iRewardCount);
	}
}
