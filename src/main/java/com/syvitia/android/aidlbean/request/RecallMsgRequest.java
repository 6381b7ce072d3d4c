/*
 * Parcels a message recall request: a string, a long and a string after the Request part, read
 * back by the CREATOR-backed constructor in the same order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class RecallMsgRequest extends Request implements Parcelable {

	public RecallMsgRequest() {
	}

	protected RecallMsgRequest(Parcel in) {
		super(in);
		// The long sits between the two strings, so swapping the two string reads would still
		// compile but would put each string in the wrong field.
		pcToUserName = in.readString();
		iMsgId = in.readLong();
		pcClientMsgId = in.readString();
	}

	public String pcToUserName;
	public long iMsgId;
	public String pcClientMsgId;

	public static final Creator<RecallMsgRequest> CREATOR = new Creator<RecallMsgRequest>() {
		@Override
		public RecallMsgRequest[] newArray(int size) {
			return new RecallMsgRequest[size];
		}

		@Override
		public RecallMsgRequest createFromParcel(Parcel in) {
			return new RecallMsgRequest(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(pcToUserName);
		dest.writeLong(iMsgId);
		dest.writeString(pcClientMsgId);
	}
}
