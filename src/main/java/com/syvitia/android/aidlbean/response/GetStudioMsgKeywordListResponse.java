/*
 * Parcelable reply carrying keyword entries as SKBuiltinString_t items plus a count, written after
 * the Response part and read back in the same order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

public class GetStudioMsgKeywordListResponse extends Response {
	public long iCount;
	public SKBuiltinString_t[] ptList;

	public GetStudioMsgKeywordListResponse() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iCount);
		dest.writeTypedArray(this.ptList, flags);
	}

	protected GetStudioMsgKeywordListResponse(Parcel in) {
		super(in);
		this.iCount = in.readLong();
		// The element creator must belong to the type that was written, or each element is rebuilt
		// from the wrong layout.
		this.ptList = in.createTypedArray(SKBuiltinString_t.CREATOR);
	}

	public static final Parcelable.Creator<GetStudioMsgKeywordListResponse> CREATOR = new Parcelable.Creator<GetStudioMsgKeywordListResponse>() {
		@Override
		public GetStudioMsgKeywordListResponse createFromParcel(Parcel source) {
			// The constructor is protected, so code outside the package and its subclasses builds
			// instances from a Parcel only through this creator.
			return new GetStudioMsgKeywordListResponse(source);
		}

		@Override
		public GetStudioMsgKeywordListResponse[] newArray(int size) {
			return new GetStudioMsgKeywordListResponse[size];
		}
	};
}
