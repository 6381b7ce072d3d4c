/*
 * Base Parcelable for every response here, holding the shared common part. Subclasses call
 * super(in) first and super.writeToParcel first, so this part always leads the stream and their
 * own fields follow it.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Response implements Parcelable {
    /**公共部分*/
    public BaseResponse tBaseResponse;

	public Response() {
	}

	protected Response(Parcel in) {
		// BaseResponse's class loader lets readParcelable resolve the class written by
		// writeParcelable. If a null tBaseResponse was written, this read returns null.
		tBaseResponse = in.readParcelable(BaseResponse.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(tBaseResponse, flags);
	}

	public static final Creator<Response> CREATOR = new Creator<Response>() {
		@Override
		public Response createFromParcel(Parcel in) {
			return new Response(in);
		}

		@Override
		public Response[] newArray(int size) {
			return new Response[size];
		}
	};
}
