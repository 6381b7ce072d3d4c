/*
 * Parcels the challenge-room request, which holds only the Request part and one long room id that
 * writeToParcel writes last and the constructor reads last.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/*
* 关联到挑战赛房间
* */
public class RelateChallengeReq extends Request implements Parcelable {

	public RelateChallengeReq() {
	}

	protected RelateChallengeReq(Parcel in) {
		super(in);
		// iRoomId stays 0 unless it is set or read here.
		iRoomId = in.readLong();
	}

	/*直播间ID*/
	public long iRoomId;

	public static final Creator<RelateChallengeReq> CREATOR = new Creator<RelateChallengeReq>() {
		@Override
		public RelateChallengeReq[] newArray(int size) {
			return new RelateChallengeReq[size];
		}

		@Override
		public RelateChallengeReq createFromParcel(Parcel in) {
			return new RelateChallengeReq(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iRoomId);
	}

}
