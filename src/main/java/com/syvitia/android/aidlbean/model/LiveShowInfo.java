/*
 * Carries per-broadcast statistics through a Parcel: index, show id, open time, title, duration,
 * viewer and concurrency figures, fan, like and subscription counts, and profit. Serialization is
 * a fixed sequence of primitive and string writes that the Parcel constructor replays in the same
 * order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AIDL 接口返回对象 直播详细信息
 */
public class LiveShowInfo implements Parcelable {
	public long iIndex;//		直播在房间内的次数
	public long iShowId;//		直播ID
	public long iOpenTime;//	本次开播时间
	public String pcTitle;//		开播标题
	public long iLiveLen;//		直播时长
	public long iViewMemberCount;//	观看人次
	public long iACU;//			平均在线
	public long iPCU;//			最高在线
	/**
	 * Declared as int, unlike the long counters around it, so it takes 4 bytes in the Parcel
	 * rather than 8.
	 */
	public int iFansIncrement;//	粉丝增量
	public long iLikeCount;//		喜欢数量
	public long iSubCount;//		订阅数量
	public double dProfit;//		收益

	public LiveShowInfo() {
	}

	protected LiveShowInfo(Parcel in) {
		iIndex = in.readLong();
		iShowId = in.readLong();
		iOpenTime = in.readLong();
		pcTitle = in.readString();
		iLiveLen = in.readLong();
		iViewMemberCount = in.readLong();
		iACU = in.readLong();
		iPCU = in.readLong();
		// readInt must pair with writeInt in writeToParcel. A readLong here would swallow
		// iFansIncrement plus the first 4 bytes of iLikeCount, and every later field would be
		// misaligned.
		iFansIncrement = in.readInt();
		iLikeCount = in.readLong();
		iSubCount = in.readLong();
		dProfit = in.readDouble();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(iIndex);
		dest.writeLong(iShowId);
		dest.writeLong(iOpenTime);
		dest.writeString(pcTitle);
		dest.writeLong(iLiveLen);
		dest.writeLong(iViewMemberCount);
		dest.writeLong(iACU);
		dest.writeLong(iPCU);
		dest.writeInt(iFansIncrement);
		dest.writeLong(iLikeCount);
		dest.writeLong(iSubCount);
		dest.writeDouble(dProfit);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<LiveShowInfo> CREATOR = new Creator<LiveShowInfo>() {
		@Override
		public LiveShowInfo createFromParcel(Parcel in) {
			return new LiveShowInfo(in);
		}

		@Override
		public LiveShowInfo[] newArray(int size) {
			return new LiveShowInfo[size];
		}
	};
}
