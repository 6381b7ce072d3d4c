/*
 * Parcelable reply to adding a custom emoji, carrying the emoji ID, a status where 0 means
 * success, and a source value, all as longs after the superclass data.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class UpdateDecalsInfoResponse extends Response {
	/*自定义表情ID*/
	public long iEmojiID;
	/*添加表情是否成功 0：成功，其他：失败*/
	public long iStatus;
	/*来源*/
	public long iSource;

	public UpdateDecalsInfoResponse() {

	}

	/**
	 * Reads the three longs back in writeToParcel's order; CREATOR builds instances through this
	 * constructor.
	 */
	protected UpdateDecalsInfoResponse(Parcel in) {
		super(in);
		iEmojiID = in.readLong();
		iStatus = in.readLong();
		iSource = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iEmojiID);
		dest.writeLong(iStatus);
		dest.writeLong(iSource);
	}

	public static final Creator<UpdateDecalsInfoResponse> CREATOR = new Creator<UpdateDecalsInfoResponse>() {
		@Override
		public UpdateDecalsInfoResponse createFromParcel(Parcel in) {
			return new UpdateDecalsInfoResponse(in);
		}

		@Override
		public UpdateDecalsInfoResponse[] newArray(int size) {
			return new UpdateDecalsInfoResponse[size];
		}
	};
}
