/*
 * Carries the result of relaying a chat message as a Parcelable for passing across a Binder
 * boundary. The common part from Response goes first, then recipient, client message id, type,
 * content, creation time, message id and contact type. A Parcel stores no field names, so the
 * Parcel constructor and writeToParcel must use the same order and the same read/write type for
 * each field.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class RelayMsgResponse extends Response {
	/**接收者*/
	public String pcToUserName;

	/**LocalMsgID*/
	public String pcClientMsgId;

	/**消息类型*/
	public long iMsgType;
	/**消息内容*/
	public String pcMsgContent;
	/**消息时间*/
	public long iCreateTime;
	/**消息ID*/
	public long iMsgId;
	/**联系人类型*/
	public long iContactType;

	public RelayMsgResponse() {}

	/**
	 * super(in) must run first because the base part sits at the front of the stream; each later
	 * read then takes the next value in write order.
	 */
	protected RelayMsgResponse(Parcel in) {
		super(in);
		pcToUserName = in.readString();
		pcClientMsgId = in.readString();
		iMsgType = in.readLong();
		pcMsgContent = in.readString();
		iCreateTime = in.readLong();
		iMsgId = in.readLong();
		iContactType = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(pcToUserName);
		dest.writeString(pcClientMsgId);
		dest.writeLong(iMsgType);
		dest.writeString(pcMsgContent);
		dest.writeLong(iCreateTime);
		dest.writeLong(iMsgId);
		dest.writeLong(iContactType);
	}

	public static final Creator<RelayMsgResponse> CREATOR = new Creator<RelayMsgResponse>() {
		@Override
		public RelayMsgResponse createFromParcel(Parcel in) {
			return new RelayMsgResponse(in);
		}

		@Override
		public RelayMsgResponse[] newArray(int size) {
			return new RelayMsgResponse[size];
		}
	};
}
