/*
 * Parcelable reply carrying an array of GetUserHeadImgResp entries from the model package plus a
 * count, written after the Response part and read back in that order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.GetUserHeadImgResp;

public class GetUserHeadImgResponse extends Response {
	public long iCount;
	public GetUserHeadImgResp[] ptUserList;

	public GetUserHeadImgResponse() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iCount);
		dest.writeTypedArray(this.ptUserList, flags);
	}

	protected GetUserHeadImgResponse(Parcel in) {
		super(in);
		this.iCount = in.readLong();
		// The elements come from the model package's GetUserHeadImgResp, so that class's CREATOR
		// rebuilds them.
		this.ptUserList = in.createTypedArray(GetUserHeadImgResp.CREATOR);
	}

	public static final Parcelable.Creator<GetUserHeadImgResponse> CREATOR = new Parcelable.Creator<GetUserHeadImgResponse>() {
		@Override
		public GetUserHeadImgResponse createFromParcel(Parcel source) {
			// Delegates to the protected Parcel constructor, which runs super(in) before reading
			// the fields.
			return new GetUserHeadImgResponse(source);
		}

		@Override
		public GetUserHeadImgResponse[] newArray(int size) {
			return new GetUserHeadImgResponse[size];
		}
	};
}
