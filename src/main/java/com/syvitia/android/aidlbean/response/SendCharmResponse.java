/*
 * Parcelable result of sending charm. After the common Response part come four longs: studio id,
 * user charm, a limit-exceeded value and the time left before the charm update. The Parcel
 * constructor reads them back in the same order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class SendCharmResponse extends Response {
	/**工作室id*/
	public long iStudioId;
	/**对应于人气值*/
	public long iUserCharm;
	/**超过人气值上限*/
	public long iUserCharmLimitExceeded;
	/**人气值更新的剩余时间*/
	public long iUserCharmUpdateLeftTime;

	public SendCharmResponse() {
	}

	protected SendCharmResponse(Parcel in) {
		super(in);
		iStudioId = in.readLong();
		iUserCharm = in.readLong();
		iUserCharmLimitExceeded = in.readLong();
		// All four values are longs, so a swapped pair of reads would not fail. It would silently
		// hand each value to the wrong field, which is why the order must match writeToParcel.
		iUserCharmUpdateLeftTime = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iStudioId);
		dest.writeLong(iUserCharm);
		dest.writeLong(iUserCharmLimitExceeded);
		dest.writeLong(iUserCharmUpdateLeftTime);
	}

	public static final  Creator<SendCharmResponse> CREATOR = new Creator<SendCharmResponse>() {
		@Override
		public SendCharmResponse createFromParcel(Parcel in) {
			return new SendCharmResponse(in);
		}

		@Override
		public SendCharmResponse[] newArray(int size) {
			return new SendCharmResponse[size];
		}
	};
}
