/*
 * Parcelable response for setting a challenge score with no fields of its own; it parcels only the
 * common part held by Response.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class SetChallengeScoreResp extends Response{

	public SetChallengeScoreResp() {
	}

	protected SetChallengeScoreResp(Parcel in) {
		super(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}



	public static final Creator<SetChallengeScoreResp> CREATOR = new Creator<SetChallengeScoreResp>() {
		@Override
		public SetChallengeScoreResp createFromParcel(Parcel in) {
			return new SetChallengeScoreResp(in);
		}

		@Override
		public SetChallengeScoreResp[] newArray(int size) {
			return new SetChallengeScoreResp[size];
		}
	};
}
