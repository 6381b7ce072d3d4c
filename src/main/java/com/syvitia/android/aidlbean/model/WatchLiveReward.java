/*
 * Parcels one reward entry: id, type, price, three display strings, a flag and two viewing-time
 * lengths. writeToParcel writes them, and the Parcel constructor reads them back in the same
 * order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WatchLiveReward implements Parcelable {

	public long iRewardId;
	public long iRewardType;// 打赏问题 uint32_t
	/**
	 * The price is a double sent with writeDouble and read with readDouble, so it round-trips bit
	 * for bit, though a decimal such as 0.1 is still held only approximately.
	 */
	public double dRewardCount;// 打赏价格
	public String pcRewardName;// 打赏名称
	public String pcRewardDesc;// 打赏描述
	public String pcRewardIcon;// 打赏图标
	public long iRewardFlag;// uint32_t 标志位，从网站拿到 ，需求 礼物分组打勾则填否则填1
	public long iMustViewLen;// uint32_t 需看时间
	/**
	 * These uint32_t values are stored in long, so values up to 4294967295 stay positive; nothing
	 * in this class derives iLeftViewLen from iMustViewLen.
	 */
	public long iLeftViewLen;// uint32_t 离能打赏剩余时间

	public WatchLiveReward() {
	}

	/**
	 * Reads long, long, double, three strings, then three longs; the double sits between the
	 * longs, so any reordering would misread its eight bytes as a long.
	 */
	protected WatchLiveReward(Parcel in) {
		iRewardId = in.readLong();
		iRewardType = in.readLong();
		dRewardCount = in.readDouble();
		pcRewardName = in.readString();
		pcRewardDesc = in.readString();
		pcRewardIcon = in.readString();
		iRewardFlag = in.readLong();
		iMustViewLen = in.readLong();
		iLeftViewLen = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(iRewardId);
		dest.writeLong(iRewardType);
		dest.writeDouble(dRewardCount);
		dest.writeString(pcRewardName);
		dest.writeString(pcRewardDesc);
		dest.writeString(pcRewardIcon);
		dest.writeLong(iRewardFlag);
		dest.writeLong(iMustViewLen);
		dest.writeLong(iLeftViewLen);
	}

	public static final Creator<WatchLiveReward> CREATOR = new Creator<WatchLiveReward>() {
		@Override
		public WatchLiveReward[] newArray(int size) {
			return new WatchLiveReward[size];
		}

		@Override
		public WatchLiveReward createFromParcel(Parcel in) {
			return new WatchLiveReward(in);
		}
	};
}
