/*
 * Parcelable page of interaction messages: the interaction type, a continue flag for further
 * pages, a count and the InteractMsg array, following the Response base fields. writeToParcel and
 * the Parcel constructor share this order exactly, which is what lets the bytes be read back as
 * the right fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.InteractMsg;

/**
 * 获取互动消息列表
 */
public class GetInteractMsgListResponse extends Response {

	/**
	 * 互动类型
	 */
	public long iInteractType;
	/**
	 * 是否有下一页
	 */
	public long iContinueFlag;
	/**
	 * ptInteractMsgList个数
	 */
	public long iCount;
	/**
	 * 互动信息
	 */
	public InteractMsg[] ptInteractMsgList;

	public GetInteractMsgListResponse() {
	}

	protected GetInteractMsgListResponse(Parcel in) {
		super(in);
		this.iInteractType = in.readLong();
		this.iContinueFlag = in.readLong();
		this.iCount = in.readLong();
		// The array is the last value, so any field added later must be appended after it in both
		// this constructor and writeToParcel.
		this.ptInteractMsgList = in.createTypedArray(InteractMsg.CREATOR);
	}

	public static final Parcelable.Creator<GetInteractMsgListResponse> CREATOR = new Parcelable.Creator<GetInteractMsgListResponse>() {
		@Override
		public GetInteractMsgListResponse createFromParcel(Parcel source) {
			return new GetInteractMsgListResponse(source);
		}

		@Override
		public GetInteractMsgListResponse[] newArray(int size) {
			return new GetInteractMsgListResponse[size];
		}

	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iInteractType);
		dest.writeLong(this.iContinueFlag);
		dest.writeLong(this.iCount);
		dest.writeTypedArray(this.ptInteractMsgList, flags);
	}
}
