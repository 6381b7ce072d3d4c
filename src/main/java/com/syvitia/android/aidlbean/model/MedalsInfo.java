/*
 * Parcels a count together with an array of MedalItem, writing the long before the typed array and
 * reading them back in that order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MedalsInfo implements Parcelable {

	public long iCount;
	public MedalItem[] ptMedalList;

	public static final Creator<MedalsInfo> CREATOR = new Creator<MedalsInfo>() {
		@Override
		public MedalsInfo createFromParcel(Parcel in) {
			return new MedalsInfo(in);
		}

		@Override
		public MedalsInfo[] newArray(int size) {
			return new MedalsInfo[size];
		}
	};

	public MedalsInfo() {
	}

	protected MedalsInfo(Parcel in) {
		iCount = in.readLong();
		// createTypedArray rebuilds each element through MedalItem.CREATOR and yields null when a
		// null array was written; iCount is read separately and is not checked against the array
		// length.
		ptMedalList = in.createTypedArray(MedalItem.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(iCount);
		dest.writeTypedArray(ptMedalList, flags);
	}
}
