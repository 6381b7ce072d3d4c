/*
 * Parcelable result of setting an inviter. After the common Response part, it parcels the inviter
 * as a nested Parcelable and then the points earned as a long.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.InviteUser;

public class SetInvitorResponse extends Response {
	/** 邀请人信息 */
	public InviteUser tInvitor = new InviteUser();
	/** 邀请成功获得的积分数 */
	public long iPoints;

	public SetInvitorResponse() {
	}

	protected SetInvitorResponse(Parcel in) {
		super(in);
		// This replaces the InviteUser created by the field initializer. If null was written,
		// tInvitor ends up null, even though the no-argument constructor never leaves it null.
		tInvitor = in.readParcelable(InviteUser.class.getClassLoader());
		iPoints = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(tInvitor, flags);
		dest.writeLong(iPoints);
	}

	public static final Creator<SetInvitorResponse> CREATOR = new Creator<SetInvitorResponse>() {
		@Override
		public SetInvitorResponse createFromParcel(Parcel in) {
			return new SetInvitorResponse(in);
		}

		@Override
		public SetInvitorResponse[] newArray(int size) {
			return new SetInvitorResponse[size];
		}
	};
}
