/*
 * Parcelable response that declares no fields, so serialising it writes and reads only the common
 * part handled by Response.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class ReserveChallengeResp extends Response {

	public ReserveChallengeResp() {
	}

	protected ReserveChallengeResp(Parcel in) {
		super(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}



	public static final Creator<ReserveChallengeResp> CREATOR = new Creator<ReserveChallengeResp>() {
		@Override
		public ReserveChallengeResp createFromParcel(Parcel in) {
			return new ReserveChallengeResp(in);
		}

		@Override
		public ReserveChallengeResp[] newArray(int size) {
			return new ReserveChallengeResp[size];
		}
	};
}
