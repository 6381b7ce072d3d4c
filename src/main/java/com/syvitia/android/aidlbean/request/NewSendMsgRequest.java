/*
 * Parcels a message-send request. writeToParcel writes the Request part and then ten strings and
 * longs, mixed in a fixed order, and the protected constructor reached through CREATOR reads them
 * back in that same order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class NewSendMsgRequest extends Request implements Parcelable {

	public NewSendMsgRequest() {
	}

	/**
	 * String fields may be null, because writeString and readString carry null through; long
	 * fields stay 0 when the no-argument constructor is used.
	 */
	protected NewSendMsgRequest(Parcel in) {
		super(in);
		pcToUserName = in.readString();
		pcClientMsgId = in.readString();
		iMsgType = in.readLong();
		pcContent = in.readString();
		iEmojiFlag = in.readLong();
		pcMsgExternalInfo = in.readString();
		pcAppPkgId = in.readString();
		pcServiceTokenId = in.readString();
		iIsAutoReply = in.readLong();
		iServiceQuestionType = in.readLong();
	}

	public String pcToUserName;
	public String pcClientMsgId;
	public long iMsgType;
	public String pcContent;
	public long iEmojiFlag;

	/*消息额外信息*/
	public String pcMsgExternalInfo;
	public String pcAppPkgId;
	public String pcServiceTokenId;
	public long iIsAutoReply;
	public long iServiceQuestionType;


	public static final Creator<NewSendMsgRequest> CREATOR = new Creator<NewSendMsgRequest>() {
		@Override
		public NewSendMsgRequest[] newArray(int size) {
			return new NewSendMsgRequest[size];
		}

		@Override
		public NewSendMsgRequest createFromParcel(Parcel in) {
			return new NewSendMsgRequest(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// String and long writes are mixed, so swapping two lines shifts every later read; keep
		// this list and the constructor in step.
		super.writeToParcel(dest, flags);
		dest.writeString(pcToUserName);
		dest.writeString(pcClientMsgId);
		dest.writeLong(iMsgType);
		dest.writeString(pcContent);
		dest.writeLong(iEmojiFlag);
		dest.writeString(pcMsgExternalInfo);
		dest.writeString(pcAppPkgId);
		dest.writeString(pcServiceTokenId);
		dest.writeLong(iIsAutoReply);
		dest.writeLong(iServiceQuestionType);
	}
}
