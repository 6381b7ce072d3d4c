/*
 * Parcelable reply for a user's clip list. The user name, a next skip value, a count, the clips
 * and an end flag travel after the Response part, in the same order on write and read.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.ClipInfo;

public class GetUserClipListResponse extends Response {
	public String pcUserName;
	public long iNextSkip;
	public long iClipCount;
	public ClipInfo[] ptClipList;
	public long iEndFlag;

	public GetUserClipListResponse() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// writeString accepts null, and readString returns it as null.
		dest.writeString(this.pcUserName);
		dest.writeLong(this.iNextSkip);
		dest.writeLong(this.iClipCount);
		// A null clip array comes back as null, not as an empty array.
		dest.writeTypedArray(this.ptClipList, flags);
		dest.writeLong(this.iEndFlag);
	}

	protected GetUserClipListResponse(Parcel in) {
		super(in);
		this.pcUserName = in.readString();
		this.iNextSkip = in.readLong();
		this.iClipCount = in.readLong();
		this.ptClipList = in.createTypedArray(ClipInfo.CREATOR);
		this.iEndFlag = in.readLong();
	}

	public static final Parcelable.Creator<GetUserClipListResponse> CREATOR = new Parcelable.Creator<GetUserClipListResponse>() {
		@Override
		public GetUserClipListResponse createFromParcel(Parcel source) {
			return new GetUserClipListResponse(source);
		}

		@Override
		public GetUserClipListResponse[] newArray(int size) {
			return new GetUserClipListResponse[size];
		}
	};
}
