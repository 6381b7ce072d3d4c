/*
 * Response carrying a goods id, a record id string, a LiveWealthInfo object and a stock string
 * through a Parcel, in the same order both ways, after the superclass state.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.LiveWealthInfo;

public class BuyGoodsResp extends Response {
	public long iGoodsId;
	public String pcRecordId;
	public LiveWealthInfo tWealthInfo = new LiveWealthInfo();
	public String pcStock;

	public BuyGoodsResp() {
	}

	protected BuyGoodsResp(Parcel in) {
		super(in);
		iGoodsId = in.readLong();
		pcRecordId = in.readString();
		// readParcelable uses LiveWealthInfo's class loader to find its CREATOR. If the sender
		// wrote null, the default instance is replaced by null.
		tWealthInfo = in.readParcelable(LiveWealthInfo.class.getClassLoader());
		pcStock = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iGoodsId);
		dest.writeString(pcRecordId);
		dest.writeParcelable(tWealthInfo, flags);
		dest.writeString(pcStock);
	}

	public static final Parcelable.Creator<BuyGoodsResp> CREATOR = new Parcelable.Creator<BuyGoodsResp>() {
		@Override
		public BuyGoodsResp createFromParcel(Parcel in) {
			return new BuyGoodsResp(in);
		}

		@Override
		public BuyGoodsResp[] newArray(int size) {
			return new BuyGoodsResp[size];
		}
	};
}
