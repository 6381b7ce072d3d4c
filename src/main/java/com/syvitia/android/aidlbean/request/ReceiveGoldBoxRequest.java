/*
 * Parcels the request to claim a gold box: a long room id and a string box id after the Request
 * part, in one order shared by writeToParcel and the constructor.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
*  抽金宝请求
* */
public class ReceiveGoldBoxRequest extends Request implements Parcelable {

	public ReceiveGoldBoxRequest() {
	}

	protected ReceiveGoldBoxRequest(Parcel in) {
		super(in);
		iLiveRoomId = in.readLong();
		// llGoldBoxId is parceled as a string, not a long, so the write side must keep using
		// writeString to match.
		llGoldBoxId = in.readString();
	}

	/*直播房间ID*/
	public long iLiveRoomId;

	/*宝箱ID*/
	public String llGoldBoxId;

	public static final Creator<ReceiveGoldBoxRequest> CREATOR = new Creator<ReceiveGoldBoxRequest>() {
		@Override
		public ReceiveGoldBoxRequest[] newArray(int size) {
			return new ReceiveGoldBoxRequest[size];
		}

		@Override
		public ReceiveGoldBoxRequest createFromParcel(Parcel in) {
			return new ReceiveGoldBoxRequest(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iLiveRoomId);
		dest.writeString(llGoldBoxId);
	}
}
