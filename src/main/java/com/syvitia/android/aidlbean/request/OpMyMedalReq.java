/*
 * Parcels a medal operation request: two longs and a long array after the Request part, read back
 * in write order through CREATOR.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class OpMyMedalReq extends Request implements Parcelable {

	public OpMyMedalReq() {
	}

	protected OpMyMedalReq(Parcel in) {
		super(in);
		iOpType = in.readLong();
		iCount = in.readLong();
		// createLongArray returns null when null was written, and the array carries its own
		// length, so iCount plays no part in sizing it here.
		piMedalIdList = in.createLongArray();
	}

	public long iOpType;
	public long iCount;
	public long[] piMedalIdList;

	public static final Creator<OpMyMedalReq> CREATOR = new Creator<OpMyMedalReq>() {
		@Override
		public OpMyMedalReq[] newArray(int size) {
			return new OpMyMedalReq[size];
		}

		@Override
		public OpMyMedalReq createFromParcel(Parcel in) {
			return new OpMyMedalReq(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iOpType);
		dest.writeLong(iCount);
		dest.writeLongArray(piMedalIdList);
	}
}
