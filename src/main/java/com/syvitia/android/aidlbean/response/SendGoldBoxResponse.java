/*
 * Parcelable result of sending a gold box. After the common Response part, it parcels a live room
 * id as a long, a gold box id as a String and the coins left as a double.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class SendGoldBoxResponse extends Response {
	/**直播间id*/
	public long iLiveRoomId;
	/**金箱子ID*/
	public String llGoldBoxId;
	/**发送成功后剩余的金币数*/
	public double dLeftCoin;

	public SendGoldBoxResponse() {
	}

	protected SendGoldBoxResponse(Parcel in) {
		super(in);
		iLiveRoomId = in.readLong();
		llGoldBoxId = in.readString();
		// The remaining coin count is parcelled as a double, so the reader and writer must both
		// use the double calls, or the read returns the wrong value.
		dLeftCoin = in.readDouble();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iLiveRoomId);
		dest.writeString(llGoldBoxId);
		dest.writeDouble(dLeftCoin);
	}

	public static final Creator<SendGoldBoxResponse> CREATOR = new Creator<SendGoldBoxResponse>() {
		@Override
		public SendGoldBoxResponse createFromParcel(Parcel in) {
			return new SendGoldBoxResponse(in);
		}

		@Override
		public SendGoldBoxResponse[] newArray(int size) {
			return new SendGoldBoxResponse[size];
		}
	};
}
