/*
 * Parcelable response for setting a challenge's associated video that adds no fields. Its parcel
 * consists solely of the common Response part, written and read through the super calls, so it
 * matches the base class layout.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class SetChallengeAssociatedVideoResp extends Response {

	public SetChallengeAssociatedVideoResp() {
	}

	protected SetChallengeAssociatedVideoResp(Parcel in) {
		super(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}



	public static final Creator<SetChallengeAssociatedVideoResp> CREATOR = new Creator<SetChallengeAssociatedVideoResp>() {
		@Override
		public SetChallengeAssociatedVideoResp createFromParcel(Parcel in) {
			return new SetChallengeAssociatedVideoResp(in);
		}

		@Override
		public SetChallengeAssociatedVideoResp[] newArray(int size) {
			return new SetChallengeAssociatedVideoResp[size];
		}
	};
}
