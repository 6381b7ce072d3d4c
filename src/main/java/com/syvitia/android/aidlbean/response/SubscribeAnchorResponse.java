/*
 * Parcelable reply to a subscription purchase, holding two coin balances as doubles and an expiry
 * timestamp in seconds, all written after the superclass data.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class SubscribeAnchorResponse extends Response {

	/**
	 * 当前金币数
	 */
	public double dLeftCoin;

	/**
	 * 贵族过期时间 单位（时间戳 秒）
	 */
	public long iExpTime;

	/**
	 * 购买完后的金币数
	 */
	public double dLeftNobilityCoin;

	public SubscribeAnchorResponse() {
	}

	protected SubscribeAnchorResponse(Parcel in) {
		super(in);
		// The order double, long, double must match writeToParcel exactly, since a Parcel stores
		// values by position with no field names.
		dLeftCoin = in.readDouble();
		iExpTime = in.readLong();
		dLeftNobilityCoin = in.readDouble();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeDouble(dLeftCoin);
		dest.writeLong(iExpTime);
		dest.writeDouble(dLeftNobilityCoin);
	}

	public static final Creator<SubscribeAnchorResponse> CREATOR = new Creator<SubscribeAnchorResponse>() {
		@Override
		public SubscribeAnchorResponse createFromParcel(Parcel in) {
			return new SubscribeAnchorResponse(in);
		}

		@Override
		public SubscribeAnchorResponse[] newArray(int size) {
			return new SubscribeAnchorResponse[size];
		}
	};

}
