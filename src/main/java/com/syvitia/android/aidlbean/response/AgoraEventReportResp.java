/*
 * Response holding four longs (room id, event type, live event id and live status) sent through a
 * Parcel after the superclass state. The reads in the constructor match the writes in
 * writeToParcel one for one, so a new field must go at the same position in both.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AgoraEventReportResp extends Response {
	public long iRoomId;
	public long iEventType;
	public long iLiveEventId;
	public long iLiveStatus;

	public AgoraEventReportResp() {
	}

	protected AgoraEventReportResp(Parcel in) {
		super(in);
		iRoomId = in.readLong();
		iEventType = in.readLong();
		iLiveEventId = in.readLong();
		iLiveStatus = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iRoomId);
		dest.writeLong(iEventType);
		dest.writeLong(iLiveEventId);
		dest.writeLong(iLiveStatus);
	}

	public static final Parcelable.Creator<AgoraEventReportResp> CREATOR = new Parcelable.Creator<AgoraEventReportResp>() {
		@Override
		public AgoraEventReportResp createFromParcel(Parcel in) {
			return new AgoraEventReportResp(in);
		}

		@Override
		public AgoraEventReportResp[] newArray(int size) {
			return new AgoraEventReportResp[size];
		}
	};
}
