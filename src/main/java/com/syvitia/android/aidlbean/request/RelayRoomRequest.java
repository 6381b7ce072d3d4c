/*
 * Parcels a relay room request of three longs after the Request part, written and read back in one
 * shared order through CREATOR.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class RelayRoomRequest extends Request implements Parcelable {

	public RelayRoomRequest() {
	}

	protected RelayRoomRequest(Parcel in) {
		super(in);
		// All three are fixed 8-byte longs, so the layout after the Request part is 24 bytes, and
		// a swap between two of them would go unnoticed at runtime.
		iRelayRoomId = in.readLong();
		iModFlag = in.readLong();
		iRelayShowId = in.readLong();
	}

	/*中继直播间ID*/
	public long iRelayRoomId;
	public long iModFlag;
	public long iRelayShowId;

	public static final Creator<RelayRoomRequest> CREATOR = new Creator<RelayRoomRequest>() {
		@Override
		public RelayRoomRequest[] newArray(int size) {
			return new RelayRoomRequest[size];
		}

		@Override
		public RelayRoomRequest createFromParcel(Parcel in) {
			return new RelayRoomRequest(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iRelayRoomId);
		dest.writeLong(iModFlag);
		dest.writeLong(iRelayShowId);
	}
}
