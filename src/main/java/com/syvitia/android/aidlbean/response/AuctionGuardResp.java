package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response with a studio id, an offer and the remaining coin balance as a double.
 */
public class AuctionGuardResp extends Response {
	public long iStudioId;
	public long iOffer;
	public double dLeftCoin;

	public AuctionGuardResp() {
	}

	protected AuctionGuardResp(Parcel in) {
		super(in);
		iStudioId = in.readLong();
		iOffer = in.readLong();
		dLeftCoin = in.readDouble();
	}

	/**
	 * The order long, long, double must match the constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iStudioId);
		dest.writeLong(iOffer);
		dest.writeDouble(dLeftCoin);
	}

	public static final Parcelable.Creator<AuctionGuardResp> CREATOR = new Parcelable.Creator<AuctionGuardResp>() {
		@Override
		public AuctionGuardResp createFromParcel(Parcel in) {
			return new AuctionGuardResp(in);
		}

		@Override
		public AuctionGuardResp[] newArray(int size) {
			return new AuctionGuardResp[size];
		}
	};
}
