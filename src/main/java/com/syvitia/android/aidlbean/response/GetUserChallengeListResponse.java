/*
 * Parcelable reply with one page of challenges: skip values, a count and the entries. They are
 * laid out in a Parcel after the Response part, in the same order on write and read.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.ChallengeInfo;

public class GetUserChallengeListResponse extends Response {
	public long iSkip;
	public long iNextSkip;
	public long iCount;
	public ChallengeInfo[] ptChallengeInfoList;

	public GetUserChallengeListResponse() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iSkip);
		dest.writeLong(this.iNextSkip);
		dest.writeLong(this.iCount);
		// The array is written last, so new fields can be appended after it on both sides without
		// shifting existing ones.
		dest.writeTypedArray(this.ptChallengeInfoList, flags);
	}

	protected GetUserChallengeListResponse(Parcel in) {
		super(in);
		this.iSkip = in.readLong();
		this.iNextSkip = in.readLong();
		this.iCount = in.readLong();
		// ChallengeInfo.CREATOR rebuilds each element; an element written as null comes back null.
		this.ptChallengeInfoList = in.createTypedArray(ChallengeInfo.CREATOR);
	}

	public static final Parcelable.Creator<GetUserChallengeListResponse> CREATOR = new Parcelable.Creator<GetUserChallengeListResponse>() {
		@Override
		public GetUserChallengeListResponse createFromParcel(Parcel source) {
			return new GetUserChallengeListResponse(source);
		}

		@Override
		public GetUserChallengeListResponse[] newArray(int size) {
			return new GetUserChallengeListResponse[size];
		}
	};
}
