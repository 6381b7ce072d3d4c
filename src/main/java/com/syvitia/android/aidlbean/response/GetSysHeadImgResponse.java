/*
 * Parcelable reply listing game head image entries with a count and a skip value, written after
 * the Response part and read back in the same order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.GameHeadImgItem;

public class GetSysHeadImgResponse extends Response {
	public long iGameCount;
	public GameHeadImgItem[] ptGameList;
	public int iNewSkip;

	public GetSysHeadImgResponse() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iGameCount);
		dest.writeTypedArray(this.ptGameList, flags);
		// This field is an int, so it is written with writeInt and read with readInt; a long call
		// on either side would misalign the data.
		dest.writeInt(this.iNewSkip);
	}

	protected GetSysHeadImgResponse(Parcel in) {
		super(in);
		this.iGameCount = in.readLong();
		this.ptGameList = in.createTypedArray(GameHeadImgItem.CREATOR);
		this.iNewSkip = in.readInt();
	}

	public static final Parcelable.Creator<GetSysHeadImgResponse> CREATOR = new Parcelable.Creator<GetSysHeadImgResponse>() {
		@Override
		public GetSysHeadImgResponse createFromParcel(Parcel source) {
			return new GetSysHeadImgResponse(source);
		}

		@Override
		public GetSysHeadImgResponse[] newArray(int size) {
			return new GetSysHeadImgResponse[size];
		}
	};
}
