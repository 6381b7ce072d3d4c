/*
 * Parcelable reply holding a count and an array of start pages; both the write and the read method
 * list these fields in the same order after the superclass part.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.StartAdvertisingPage;

public class GetStartAdvertisingPageListResp extends Response {
	public long iCount;
	public StartAdvertisingPage[] ptList;

	public GetStartAdvertisingPageListResp() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// iCount travels as its own value; on read, the length that writeTypedArray stores, not
		// this count, sizes the array.
		dest.writeLong(this.iCount);
		dest.writeTypedArray(this.ptList, flags);
	}

	protected GetStartAdvertisingPageListResp(Parcel in) {
		super(in);
		this.iCount = in.readLong();
		this.ptList = in.createTypedArray(StartAdvertisingPage.CREATOR);
	}

	/**
	 * Parcel looks up this static creator to rebuild the object and to allocate arrays of it.
	 */
	public static final Parcelable.Creator<GetStartAdvertisingPageListResp> CREATOR = new Parcelable.Creator<GetStartAdvertisingPageListResp>() {
		@Override
		public GetStartAdvertisingPageListResp createFromParcel(Parcel source) {
			return new GetStartAdvertisingPageListResp(source);
		}

		@Override
		public GetStartAdvertisingPageListResp[] newArray(int size) {
			return new GetStartAdvertisingPageListResp[size];
		}
	};
}
