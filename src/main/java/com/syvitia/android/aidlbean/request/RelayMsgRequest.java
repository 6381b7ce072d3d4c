/*
 * Parcels a message relay request: two strings, a long and a string after the Request part, in one
 * order shared by writeToParcel and the CREATOR-backed constructor.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class RelayMsgRequest extends Request implements Parcelable {

	public RelayMsgRequest() {
	}

	protected RelayMsgRequest(Parcel in) {
		super(in);
		// Null strings come back as null. pcMsgContent is read last, so any new field belongs at
		// the end on both sides.
		pcToUserName = in.readString();
		pcClientMsgId = in.readString();
		iMsgType = in.readLong();
		pcMsgContent = in.readString();
	}

	public String pcToUserName;
	public String pcClientMsgId;
	public long iMsgType;
	public String pcMsgContent;

	public static final Creator<RelayMsgRequest> CREATOR = new Creator<RelayMsgRequest>() {
		@Override
		public RelayMsgRequest[] newArray(int size) {
			return new RelayMsgRequest[size];
		}

		@Override
		public RelayMsgRequest createFromParcel(Parcel in) {
			return new RelayMsgRequest(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(pcToUserName);
		dest.writeString(pcClientMsgId);
		dest.writeLong(iMsgType);
		dest.writeString(pcMsgContent);
	}
}
