/*
 * Parcelable reply for one page of stickers, with skip values, a count, the items and a refresh
 * interval. writeToParcel and the Parcel constructor handle the same fields in the same order
 * after the superclass part.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.StickerItem;

public class GetStickerListResponse extends Response {
	public long iSkip;
	public long iNextSkip;
	public long iCount;
	public StickerItem[] ptList;
	public long iRefleshInterval;

	public GetStickerListResponse() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iSkip);
		dest.writeLong(this.iNextSkip);
		dest.writeLong(this.iCount);
		// The array sits between longs, so moving it on one side only would make the reader
		// misread the fields around it.
		dest.writeTypedArray(this.ptList, flags);
		dest.writeLong(this.iRefleshInterval);
	}

	protected GetStickerListResponse(Parcel in) {
		super(in);
		this.iSkip = in.readLong();
		this.iNextSkip = in.readLong();
		this.iCount = in.readLong();
		this.ptList = in.createTypedArray(StickerItem.CREATOR);
		this.iRefleshInterval = in.readLong();
	}

	public static final Parcelable.Creator<GetStickerListResponse> CREATOR = new Parcelable.Creator<GetStickerListResponse>() {
		@Override
		public GetStickerListResponse createFromParcel(Parcel source) {
			return new GetStickerListResponse(source);
		}

		@Override
		public GetStickerListResponse[] newArray(int size) {
			return new GetStickerListResponse[size];
		}
	};
}
