/*
 * Parcelable reply with one page of studio members plus totals. Fields are written after the
 * Response part and read back by the protected constructor in the identical order, so any added
 * field must go into both methods at the same position.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.StudioMemberInfo;

public class GetStudioMembersResp extends Response {
	public long iStudioId;
	public long iTotalCount;
	public long iCount;
	public StudioMemberInfo[] ptList;
	public long iToBeContinue;

	public GetStudioMembersResp() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iStudioId);
		dest.writeLong(this.iTotalCount);
		dest.writeLong(this.iCount);
		// A null list round-trips as null, not as an empty array, so readers should check before
		// iterating.
		dest.writeTypedArray(this.ptList, flags);
		dest.writeLong(this.iToBeContinue);
	}

	protected GetStudioMembersResp(Parcel in) {
		super(in);
		this.iStudioId = in.readLong();
		this.iTotalCount = in.readLong();
		this.iCount = in.readLong();
		this.ptList = in.createTypedArray(StudioMemberInfo.CREATOR);
		this.iToBeContinue = in.readLong();
	}

	public static final Parcelable.Creator<GetStudioMembersResp> CREATOR = new Parcelable.Creator<GetStudioMembersResp>() {
		@Override
		public GetStudioMembersResp createFromParcel(Parcel source) {
			return new GetStudioMembersResp(source);
		}

		@Override
		public GetStudioMembersResp[] newArray(int size) {
			return new GetStudioMembersResp[size];
		}
	};
}
