/*
 * Parcels a fans-contribution ranking: a count with an array of contribution entries, then a count
 * with a plain array of long uin values. The Parcel constructor reads the base Response fields and
 * then these four in write order, so it and writeToParcel must change together.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.ContributionInfo;

/**
 * 查询粉丝团贡献值排行榜
 */
public class GetFansContributionListResp extends Response {

	/**
	 * ptList个数
	 */
	public long iCount;
	/**
	 * 用户贡献信息
	 */
	public ContributionInfo[] ptList;
	/**
	 * piGuardUinList个数
	 */
	public long iGuardCount;
	/**
	 * 守护主播用户的uin列表
	 */
	public long[] piGuardUinList;

	public GetFansContributionListResp() {
	}

	protected GetFansContributionListResp(Parcel in) {
		super(in);
		this.iCount = in.readLong();
		this.ptList = in.createTypedArray(ContributionInfo.CREATOR);
		this.iGuardCount = in.readLong();
		// createLongArray reads the length prefix that writeLongArray stored, so a null list
		// arrives as null and an empty one as a zero-length array; iGuardCount is not checked
		// against it.
		this.piGuardUinList = in.createLongArray();
	}

	public static final Parcelable.Creator<GetFansContributionListResp> CREATOR = new Parcelable.Creator<GetFansContributionListResp>() {
		@Override
		public GetFansContributionListResp createFromParcel(Parcel source) {
			return new GetFansContributionListResp(source);
		}

		@Override
		public GetFansContributionListResp[] newArray(int size) {
			return new GetFansContributionListResp[size];
		}

	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iCount);
		dest.writeTypedArray(this.ptList, flags);
		dest.writeLong(this.iGuardCount);
		dest.writeLongArray(this.piGuardUinList);
	}
}
