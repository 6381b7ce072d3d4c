/*
 * Parcels a sticker-list operation request: two longs and a StickerItem array after the Request
 * part, with writeToParcel and the CREATOR-backed constructor sharing that order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.StickerItem;

public class OpStickerListRequest extends Request implements Parcelable {

	public OpStickerListRequest() {
	}

	protected OpStickerListRequest(Parcel in) {
		super(in);
		iOpType = in.readLong();
		iCount = in.readLong();
		// createTypedArray rebuilds each element through StickerItem.CREATOR and gives null if
		// writeTypedArray was given null; the length comes from the Parcel, not from iCount.
		ptList = in.createTypedArray(StickerItem.CREATOR);
	}

	public long iOpType;
	public long iCount;
	public StickerItem[] ptList;

	public static final Creator<OpStickerListRequest> CREATOR = new Creator<OpStickerListRequest>() {
		@Override
		public OpStickerListRequest[] newArray(int size) {
			return new OpStickerListRequest[size];
		}

		@Override
		public OpStickerListRequest createFromParcel(Parcel in) {
			return new OpStickerListRequest(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iOpType);
		dest.writeLong(iCount);
		dest.writeTypedArray(ptList, flags);
	}
}
