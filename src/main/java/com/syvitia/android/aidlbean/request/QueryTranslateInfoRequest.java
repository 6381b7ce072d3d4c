/*
 * Parcels a translation query of two strings after the Request part; the constructor behind
 * CREATOR reads them in the order writeToParcel writes them.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryTranslateInfoRequest extends Request implements Parcelable {

	public QueryTranslateInfoRequest() {
	}

	protected QueryTranslateInfoRequest(Parcel in) {
		super(in);
		// This class treats both values as plain strings: no hashing or language check happens
		// here, and null passes through unchanged.
		pcFromStringMD5 = in.readString();
		pcToLang = in.readString();
	}

	public String pcFromStringMD5;
	public String pcToLang;

	public static final Creator<QueryTranslateInfoRequest> CREATOR = new Creator<QueryTranslateInfoRequest>() {
		@Override
		public QueryTranslateInfoRequest[] newArray(int size) {
			return new QueryTranslateInfoRequest[size];
		}

		@Override
		public QueryTranslateInfoRequest createFromParcel(Parcel in) {
			return new QueryTranslateInfoRequest(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(pcFromStringMD5);
		dest.writeString(pcToLang);
	}
}
