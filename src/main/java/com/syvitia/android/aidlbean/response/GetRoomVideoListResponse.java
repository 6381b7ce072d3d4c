/*
 * Moves a room video list reply through a Parcel. writeToParcel writes the inherited Response part
 * and then each field, and the Parcel constructor, reached via CREATOR, reads them back in the
 * same order. The two orders must stay identical, since a mismatch shifts every later read.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.AnchorInfoItem;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.model.RelayRoomInfo;

public class GetRoomVideoListResponse extends Response {
	public String pcUserName;
	public long iNextSkip;
	public long iHistoryVideoCount;
	public HistoryVideoItem[] ptHistoryVideoList;
	public long iEndFlag;
	/**
	 * The Parcel constructor replaces these defaults with whatever readParcelable returns, which
	 * is null if null was written.
	 */
	public AnchorInfoItem tAnchorInfo=new AnchorInfoItem();
	public RelayRoomInfo tRelayRoomInfo = new RelayRoomInfo();
	public String pcQueryLang;

	public GetRoomVideoListResponse() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.pcUserName);
		dest.writeLong(this.iNextSkip);
		dest.writeLong(this.iHistoryVideoCount);
		// A null array is written as length -1, and createTypedArray reads it back as null.
		dest.writeTypedArray(this.ptHistoryVideoList, flags);
		dest.writeLong(this.iEndFlag);
		dest.writeParcelable(this.tAnchorInfo, flags);
		dest.writeParcelable(this.tRelayRoomInfo, flags);
		dest.writeString(this.pcQueryLang);
	}

	protected GetRoomVideoListResponse(Parcel in) {
		super(in);
		this.pcUserName = in.readString();
		this.iNextSkip = in.readLong();
		this.iHistoryVideoCount = in.readLong();
		this.ptHistoryVideoList = in.createTypedArray(HistoryVideoItem.CREATOR);
		this.iEndFlag = in.readLong();
		// The class loader lets readParcelable resolve the class name that writeParcelable stored
		// before the object.
		this.tAnchorInfo = in.readParcelable(AnchorInfoItem.class.getClassLoader());
		this.tRelayRoomInfo = in.readParcelable(RelayRoomInfo.class.getClassLoader());
		this.pcQueryLang = in.readString();
	}

	public static final Parcelable.Creator<GetRoomVideoListResponse> CREATOR = new Parcelable.Creator<GetRoomVideoListResponse>() {
		@Override
		public GetRoomVideoListResponse createFromParcel(Parcel source) {
			return new GetRoomVideoListResponse(source);
		}

		@Override
		public GetRoomVideoListResponse[] newArray(int size) {
			return new GetRoomVideoListResponse[size];
		}
	};
}
