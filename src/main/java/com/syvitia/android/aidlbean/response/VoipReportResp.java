/*
 * Parcelable reply to reporting a voice call, echoing the room ID, room key and report type after
 * the superclass data.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class VoipReportResp extends Response {

	public long iRoomId;// 房间ID
	public String pcRoomKey;// 房间Key
	public int iReportType;// 举报类型  1-切一次了之 2-我后面切啊 3-会员用户太调皮

	public VoipReportResp() {

	}

	protected VoipReportResp(Parcel in) {
		super(in);
		iRoomId = in.readLong();
		pcRoomKey = in.readString();
		// The report type is an int, so it is read with readInt to match writeInt in
		// writeToParcel; its note lists the values 1 to 3.
		iReportType = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iRoomId);
		dest.writeString(pcRoomKey);
		dest.writeInt(iReportType);
	}

	public static final Creator<VoipReportResp> CREATOR = new Creator<VoipReportResp>() {
		@Override
		public VoipReportResp createFromParcel(Parcel in) {
			return new VoipReportResp(in);
		}

		@Override
		public VoipReportResp[] newArray(int size) {
			return new VoipReportResp[size];
		}
	};

}
