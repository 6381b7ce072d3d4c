/*
 * Parcelable reply with one page of challenge orders held as ChallengeInfo entries. It uses the
 * same field layout as the challenge list reply, written after the Response part and read back in
 * one order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.ChallengeInfo;

public class GetUserChallengeOrderListResponse extends Response {
	public long iSkip;
	public long iNextSkip;
	public long iCount;
	public ChallengeInfo[] ptChallengeInfoList;

	public GetUserChallengeOrderListResponse() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The three longs precede the array, so the reader must take them before calling
		// createTypedArray.
		dest.writeLong(this.iSkip);
		dest.writeLong(this.iNextSkip);
		dest.writeLong(this.iCount);
		dest.writeTypedArray(this.ptChallengeInfoList, flags);
	}

	protected GetUserChallengeOrderListResponse(Parcel in) {
		super(in);
		this.iSkip = in.readLong();
		this.iNextSkip = in.readLong();
		this.iCount = in.readLong();
		this.ptChallengeInfoList = in.createTypedArray(ChallengeInfo.CREATOR);
	}

	public static final Parcelable.Creator<GetUserChallengeOrderListResponse> CREATOR = new Parcelable.Creator<GetUserChallengeOrderListResponse>() {
		// Parcel finds this creator through the static CREATOR name and uses it to rebuild objects
		// and arrays of this type.
		@Override
		public GetUserChallengeOrderListResponse createFromParcel(Parcel source) {
			return new GetUserChallengeOrderListResponse(source);
		}

		@Override
		public GetUserChallengeOrderListResponse[] newArray(int size) {
			return new GetUserChallengeOrderListResponse[size];
		}
	};
}
