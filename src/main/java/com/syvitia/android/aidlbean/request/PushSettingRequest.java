/*
 * Parcels a push setting request: a long, two strings and a long after the Request part, which the
 * constructor behind CREATOR reads in the order writeToParcel writes them.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class PushSettingRequest extends Request implements Parcelable {

	public PushSettingRequest() {
	}

	protected PushSettingRequest(Parcel in) {
		super(in);
		iOptCode = in.readLong();
		pcToken = in.readString();
		pcSound = in.readString();
		iTimestamp = in.readLong();
	}

	public long iOptCode;
	public String pcToken;
	public String pcSound;
	public long iTimestamp;

	public static final Creator<PushSettingRequest> CREATOR = new Creator<PushSettingRequest>() {
		@Override
		public PushSettingRequest[] newArray(int size) {
			return new PushSettingRequest[size];
		}

		@Override
		public PushSettingRequest createFromParcel(Parcel in) {
			return new PushSettingRequest(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iOptCode);
		dest.writeString(pcToken);
		dest.writeString(pcSound);
		dest.writeLong(iTimestamp);
	}
}
