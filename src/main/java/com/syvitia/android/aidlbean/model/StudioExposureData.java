/*
 * Carries three per-room counters across process boundaries: the room id, the total exposure count
 * and the number of people who entered. The Parcel constructor reads the three longs in the order
 * writeToParcel writes them, and CREATOR routes unparcelling to that constructor.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StudioExposureData implements Parcelable {
	public long iStudioId;
	public long iExposureCount;   //总曝光量
	public long iEnterCount;   //直播间进来的总人数
    
    public StudioExposureData(){}

    protected StudioExposureData(Parcel in) {
    	iStudioId = in.readLong();
    	iExposureCount = in.readLong();
    	iEnterCount = in.readLong();
    }

    @Override
    public int describeContents() {
	    return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(iStudioId);
		dest.writeLong(iExposureCount);
		dest.writeLong(iEnterCount);
    }

	public static final Creator<StudioExposureData> CREATOR = new Creator<StudioExposureData>() {
		@Override
		public StudioExposureData createFromParcel(Parcel in) {
			return new StudioExposureData(in);
		}

		@Override
		public StudioExposureData[] newArray(int size) {
			return new StudioExposureData[size];
		}
	};
}
