/*
 * Parcelable reply carrying one video's info and an operation type, written after the Response
 * part and read back in the same order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.VideoInfo;

public class GetUploadVideoProfileResponse extends Response {
	/**
	 * Only the no-arg constructor keeps this default; after unparcelling, the field holds whatever
	 * was written, which may be null.
	 */
	public VideoInfo tVideoInfo = new VideoInfo();
	public long iOpType;

	public GetUploadVideoProfileResponse() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(this.tVideoInfo, flags);
		dest.writeLong(this.iOpType);
	}

	protected GetUploadVideoProfileResponse(Parcel in) {
		super(in);
		// readParcelable needs this loader to find the class whose name writeParcelable stored.
		this.tVideoInfo = in.readParcelable(VideoInfo.class.getClassLoader());
		this.iOpType = in.readLong();
	}

	public static final Parcelable.Creator<GetUploadVideoProfileResponse> CREATOR = new Parcelable.Creator<GetUploadVideoProfileResponse>() {
		@Override
		public GetUploadVideoProfileResponse createFromParcel(Parcel source) {
			return new GetUploadVideoProfileResponse(source);
		}

		@Override
		public GetUploadVideoProfileResponse[] newArray(int size) {
			return new GetUploadVideoProfileResponse[size];
		}
	};
}
