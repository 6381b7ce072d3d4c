/*
 * Parcels a service category query: the Request part and then one string, with CREATOR delegating
 * to the protected constructor to read them back.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryServiceCategoryRequest extends Request implements Parcelable {

	public QueryServiceCategoryRequest() {
	}

	protected QueryServiceCategoryRequest(Parcel in) {
		super(in);
		// pcAppPkgId may be null, since readString returns null when null was written, and it must
		// stay the only read after super(in).
		pcAppPkgId = in.readString();
	}

	public String pcAppPkgId;

	public static final Creator<QueryServiceCategoryRequest> CREATOR = new Creator<QueryServiceCategoryRequest>() {
		@Override
		public QueryServiceCategoryRequest[] newArray(int size) {
			return new QueryServiceCategoryRequest[size];
		}

		@Override
		public QueryServiceCategoryRequest createFromParcel(Parcel in) {
			return new QueryServiceCategoryRequest(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(pcAppPkgId);
	}
}
