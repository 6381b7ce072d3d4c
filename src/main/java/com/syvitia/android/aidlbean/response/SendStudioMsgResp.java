/*
 * Parcelable result of sending studio messages. After the common Response part, it parcels a
 * message count and a typed array of StudioMicroMsgResponse, read back in that order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.StudioMicroMsgResponse;

public class SendStudioMsgResp extends Response {
    /**消息数*/
    public long iCount;
    /**信息列表*/
    public StudioMicroMsgResponse[] ptList;

	public SendStudioMsgResp() {
	}

	protected SendStudioMsgResp(Parcel in) {
		super(in);
		iCount = in.readLong();
		// Elements are rebuilt through StudioMicroMsgResponse.CREATOR. A null ptList written below
		// reads back as null, and iCount is not checked against the array's length.
		ptList = in.createTypedArray(StudioMicroMsgResponse.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iCount);
		dest.writeTypedArray(ptList, flags);
	}

	public static final Creator<SendStudioMsgResp> CREATOR = new Creator<SendStudioMsgResp>() {
		@Override
		public SendStudioMsgResp createFromParcel(Parcel in) {
			return new SendStudioMsgResp(in);
		}

		@Override
		public SendStudioMsgResp[] newArray(int size) {
			return new SendStudioMsgResp[size];
		}
	};
}
