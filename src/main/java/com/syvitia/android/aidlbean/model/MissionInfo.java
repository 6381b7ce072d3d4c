/*
 * Flattens a mission record, its reward list and extra image strings into a Parcel and rebuilds it
 * from one. writeToParcel and the Parcel constructor walk the fields in the same fixed sequence,
 * so a field added, removed or retyped must change both at the same position or every later value
 * is read from the wrong bytes.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MissionInfo implements Parcelable {
	public long iMissionId;
	public long iMissionType;
	public long iMissionSubType;
	public String pcMissionName;
	public String pcMissionImgUrl;
	public long iCurFinishCount;
	public long iTargetFinishCount;
	public long iStatus;
	public long iMissionRewardCount;
	/**
	 * The typed array carries its own element count in the stream; iMissionRewardCount is a
	 * separate long that the code never compares with this array's length.
	 */
	public MissionRewardInfo[] ptMissionRewardList;

	public String pcMissionImgUrl1;
	public String pcMissionImgUrl2;
	public long iJumpClientPageId;
	public long iMissionCategory;

	public MissionInfo() {
	}

	public static final Creator<MissionInfo> CREATOR = new Creator<MissionInfo>() {
		@Override
		public MissionInfo createFromParcel(Parcel in) {
			return new MissionInfo(in);
		}

		@Override
		public MissionInfo[] newArray(int size) {
			return new MissionInfo[size];
		}
	};

	protected MissionInfo(Parcel in) {
		iMissionId = in.readLong();
		iMissionType = in.readLong();
		iMissionSubType = in.readLong();
		pcMissionName = in.readString();
		pcMissionImgUrl = in.readString();
		iCurFinishCount = in.readLong();
		iTargetFinishCount = in.readLong();
		iStatus = in.readLong();
		iMissionRewardCount = in.readLong();
		// Each reward is rebuilt through MissionRewardInfo.CREATOR; a null list written by
		// writeTypedArray comes back as null, not as an empty array.
		ptMissionRewardList = in.createTypedArray(MissionRewardInfo.CREATOR);
		pcMissionImgUrl1 = in.readString();
		pcMissionImgUrl2 = in.readString();
		iJumpClientPageId = in.readLong();
		iMissionCategory = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(iMissionId);
		dest.writeLong(iMissionType);
		dest.writeLong(iMissionSubType);
		dest.writeString(pcMissionName);
		dest.writeString(pcMissionImgUrl);
		dest.writeLong(iCurFinishCount);
		dest.writeLong(iTargetFinishCount);
		dest.writeLong(iStatus);
		dest.writeLong(iMissionRewardCount);
		dest.writeTypedArray(ptMissionRewardList, flags);
		dest.writeString(pcMissionImgUrl1);
		dest.writeString(pcMissionImgUrl2);
		dest.writeLong(iJumpClientPageId);
		dest.writeLong(iMissionCategory);
	}
}
