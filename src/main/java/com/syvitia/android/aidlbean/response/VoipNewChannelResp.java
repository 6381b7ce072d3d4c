/*
 * Parcelable reply for opening a new voice channel, giving the room key, a user ID, an SDK key and
 * the SDK type after the superclass data.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class VoipNewChannelResp extends Response {

	public String pcRoomKey;// 保利威用的，id&key和TX的appid一样
	public long iUid; //保利威的课堂id
	public String pcSdkKey; // 保利威的sdk授权码; 如果是TX云，该字段为空，TX我们使用 appId和id
	/**
	 * Per its note, 0 selects the TX SDK and 1 the other provider; when it is TX, pcSdkKey is
	 * empty.
	 */
	public long iSdkType; //sdk类型 0：TX；1：保利威

	public VoipNewChannelResp() {

	}

	protected VoipNewChannelResp(Parcel in) {
		super(in);
		pcRoomKey = in.readString();
		iUid = in.readLong();
		pcSdkKey = in.readString();
		iSdkType = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(pcRoomKey);
		dest.writeLong(iUid);
		dest.writeString(pcSdkKey);
		dest.writeLong(iSdkType);
	}

	public static final Creator<VoipNewChannelResp> CREATOR = new Creator<VoipNewChannelResp>() {
		@Override
		public VoipNewChannelResp createFromParcel(Parcel in) {
			return new VoipNewChannelResp(in);
		}

		@Override
		public VoipNewChannelResp[] newArray(int size) {
			return new VoipNewChannelResp[size];
		}
	};

}
