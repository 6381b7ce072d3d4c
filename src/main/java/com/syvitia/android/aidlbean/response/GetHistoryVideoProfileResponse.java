/*
 * Parcelable video-on-demand profile result: an operation-mode long and one nested
 * HistoryVideoItem, placed after the Response base fields and read back in the same order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.HistoryVideoItem;

/**
 * 获取视频点播配置信息
 */
public class GetHistoryVideoProfileResponse extends Response {

	/**
	 * 获取视频配置信息模式
	 */
	public long iOpType;
	/**
	 * 视频信息
	 */
	public HistoryVideoItem tVideoInfo = new HistoryVideoItem();

	public GetHistoryVideoProfileResponse() {
	}

	protected GetHistoryVideoProfileResponse(Parcel in) {
		super(in);
		this.iOpType = in.readLong();
		// readParcelable uses the HistoryVideoItem class loader to find the nested class, and
		// returns null if the sender wrote a null tVideoInfo.
		this.tVideoInfo = in.readParcelable(HistoryVideoItem.class.getClassLoader());
	}

	public static final Parcelable.Creator<GetHistoryVideoProfileResponse> CREATOR = new Parcelable.Creator<GetHistoryVideoProfileResponse>() {
		@Override
		public GetHistoryVideoProfileResponse createFromParcel(Parcel source) {
			return new GetHistoryVideoProfileResponse(source);
		}

		@Override
		public GetHistoryVideoProfileResponse[] newArray(int size) {
			return new GetHistoryVideoProfileResponse[size];
		}

	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iOpType);
		dest.writeParcelable(this.tVideoInfo, flags);
	}
}
