/*
 * Carries the result of a common-configuration query across a Parcel: the configuration type,
 * ad-space and gift configuration objects, a refresh duration and two switch values, placed after
 * whatever the Response base class writes. The Parcel constructor and writeToParcel must handle
 * the six fields in exactly the same order, because a Parcel stores no field names and one
 * mismatch shifts every later read. CREATOR is the static entry point Android uses to rebuild the
 * object.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.AdSpaceListConf;
import com.syvitia.android.aidlbean.model.GiftListConf;

/**
 * 获取常规配置
 */
public class GetCommConfigureResponse extends Response {

	/**
	 * 配置类型
	 */
	public long iConfigureType;
	/**
	 * 广告空间配置
	 */
	public AdSpaceListConf tAdSpaceListConf = new AdSpaceListConf();
	/**
	 * 刷新时长
	 */
	public long iRefreshTime;
	/**
	 * 礼物配置信息
	 */
	public GiftListConf tGiftListConf = new GiftListConf();
	/**
	 * 首充奖励开关
	 */
	public long iFirstRechargeSwitch;
	/**
	 * 媒体监控开关
	 */
	public long iLiveMediaMonitorSwitch;

	public GetCommConfigureResponse() {
	}

	protected GetCommConfigureResponse(Parcel in) {
		super(in);
		this.iConfigureType = in.readLong();
		// readParcelable returns null when the sender wrote a null, so the default instance from
		// the field declaration does not survive that case.
		this.tAdSpaceListConf = in.readParcelable(AdSpaceListConf.class.getClassLoader());
		this.iRefreshTime = in.readLong();
		this.tGiftListConf = in.readParcelable(GiftListConf.class.getClassLoader());
		this.iFirstRechargeSwitch = in.readLong();
		this.iLiveMediaMonitorSwitch = in.readLong();
	}

	public static final Parcelable.Creator<GetCommConfigureResponse> CREATOR = new Parcelable.Creator<GetCommConfigureResponse>() {
		@Override
		public GetCommConfigureResponse createFromParcel(Parcel source) {
			return new GetCommConfigureResponse(source);
		}

		@Override
		public GetCommConfigureResponse[] newArray(int size) {
			return new GetCommConfigureResponse[size];
		}

	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iConfigureType);
		dest.writeParcelable(this.tAdSpaceListConf, flags);
		dest.writeLong(this.iRefreshTime);
		dest.writeParcelable(this.tGiftListConf, flags);
		dest.writeLong(this.iFirstRechargeSwitch);
		dest.writeLong(this.iLiveMediaMonitorSwitch);
	}
}
