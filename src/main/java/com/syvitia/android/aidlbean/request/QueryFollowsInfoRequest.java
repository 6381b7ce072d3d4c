/*
 * Parcels a follows query that holds two longs after the Request part; writeToParcel and the
 * constructor that CREATOR calls use the same order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryFollowsInfoRequest extends Request implements Parcelable {

	public QueryFollowsInfoRequest() {
	}

	protected QueryFollowsInfoRequest(Parcel in) {
		super(in);
		// Both longs are 0 when built with the no-argument constructor, and they are read back
		// here in write order, iSkip first.
		iSkip = in.readLong();
		iTake = in.readLong();
	}

	public long iSkip;
	public long iTake;

	public static final Creator<QueryFollowsInfoRequest> CREATOR = new Creator<QueryFollowsInfoRequest>() {
		@Override
		public QueryFollowsInfoRequest[] newArray(int size) {
			return new QueryFollowsInfoRequest[size];
		}

		@Override
		public QueryFollowsInfoRequest createFromParcel(Parcel in) {
			return new QueryFollowsInfoRequest(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iSkip);
		dest.writeLong(iTake);
	}
}
