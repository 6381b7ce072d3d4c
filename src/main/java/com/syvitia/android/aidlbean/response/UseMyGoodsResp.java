/*
 * Parcelable reply to using an owned item, carrying the item ID, a record ID string and an item
 * type after the superclass data.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class UseMyGoodsResp extends Response {

	public long iGoodsId;// 物品ID
	public String pcRecordId;
	public long iGoodsType;
	
	public UseMyGoodsResp() {
	}

	protected UseMyGoodsResp(Parcel in) {
		super(in);
		iGoodsId = in.readLong();
		// Read between the two longs to match writeToParcel; a null string written there comes
		// back as null.
		pcRecordId = in.readString();
		iGoodsType = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iGoodsId);
		dest.writeString(pcRecordId);
		dest.writeLong(iGoodsType);
	}

	public static final Creator<UseMyGoodsResp> CREATOR = new Creator<UseMyGoodsResp>() {
		@Override
		public UseMyGoodsResp createFromParcel(Parcel in) {
			return new UseMyGoodsResp(in);
		}

		@Override
		public UseMyGoodsResp[] newArray(int size) {
			return new UseMyGoodsResp[size];
		}
	};
}
