/*
 * Parcels a live room recommendation request: three longs, a string and a long after the Request
 * part. The constructor that CREATOR calls reads them back in exactly the order writeToParcel
 * writes them.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendLiveRoomsRequest extends Request implements Parcelable {

	public RecommendLiveRoomsRequest() {
	}

	protected RecommendLiveRoomsRequest(Parcel in) {
		super(in);
		// Longs are 0 and pcLang is null when the no-argument constructor is used. The string sits
		// fourth, so moving it shifts the read of iSkipLiveRoomId.
		iRecommendType = in.readLong();
		iGameId = in.readLong();
		iTake = in.readLong();
		pcLang = in.readString();
		iSkipLiveRoomId = in.readLong();
	}

	/*推荐类型*/
	public long iRecommendType;
	/*直播项目Id*/
	public long iGameId;
	/*获取直播间个数*/
	public long iTake;
	/*语言*/
	public String pcLang;
	/*跳过的直播间ID*/
	public long iSkipLiveRoomId;

	public static final Creator<RecommendLiveRoomsRequest> CREATOR = new Creator<RecommendLiveRoomsRequest>() {
		@Override
		public RecommendLiveRoomsRequest[] newArray(int size) {
			return new RecommendLiveRoomsRequest[size];
		}

		@Override
		public RecommendLiveRoomsRequest createFromParcel(Parcel in) {
			return new RecommendLiveRoomsRequest(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iRecommendType);
		dest.writeLong(iGameId);
		dest.writeLong(iTake);
		dest.writeString(pcLang);
		dest.writeLong(iSkipLiveRoomId);
	}
}
