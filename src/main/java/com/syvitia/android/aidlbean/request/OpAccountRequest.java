/*
 * Parcels an account operation request: two longs and then three strings after the Request part,
 * written by writeToParcel and read back in the same order by the constructor that CREATOR calls.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class OpAccountRequest extends Request implements Parcelable {

	public OpAccountRequest() {
	}

	/**
	 * Null strings survive the round trip as null, and the two longs are read as 8-byte values in
	 * write order.
	 */
	protected OpAccountRequest(Parcel in) {
		super(in);
		iOpType = in.readLong();
		iAuthType = in.readLong();
		pcAccount = in.readString();
		pcToken = in.readString();
		pcTokenSecret = in.readString();
	}

	public long iOpType;
	public long iAuthType;
	public String pcAccount;
	public String pcToken;
	public String pcTokenSecret;

	public static final Creator<OpAccountRequest> CREATOR = new Creator<OpAccountRequest>() {
		@Override
		public OpAccountRequest[] newArray(int size) {
			return new OpAccountRequest[size];
		}

		@Override
		public OpAccountRequest createFromParcel(Parcel in) {
			return new OpAccountRequest(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iOpType);
		dest.writeLong(iAuthType);
		dest.writeString(pcAccount);
		dest.writeString(pcToken);
		dest.writeString(pcTokenSecret);
	}
}
