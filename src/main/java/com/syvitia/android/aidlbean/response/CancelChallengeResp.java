/*
 * Response that adds no fields. writeToParcel and the Parcel constructor only delegate to the
 * superclass, and CREATOR lets Android rebuild this exact type.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CancelChallengeResp extends Response {
	public CancelChallengeResp() {
	}

	protected CancelChallengeResp(Parcel in) {
		super(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	/**
	 * This field must be static and named CREATOR, because Android finds it by that name.
	 */
	public static final Parcelable.Creator<CancelChallengeResp> CREATOR = new Parcelable.Creator<CancelChallengeResp>() {
		@Override
		public CancelChallengeResp createFromParcel(Parcel in) {
			return new CancelChallengeResp(in);
		}

		@Override
		public CancelChallengeResp[] newArray(int size) {
			return new CancelChallengeResp[size];
		}
	};
}
