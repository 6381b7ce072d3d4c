/*
 * Holds the server reply after a studio owner starts a live stream and moves it between processes
 * as a Parcel. The Parcel constructor mirrors writeToParcel field by field after the superclass
 * portion, and CREATOR is the entry point the platform uses to rebuild it.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

/**
 * 公会长开启直播后服务器返回数据
 */
public class SetStartLiveParamResp extends Response {

	public long iStudioId;// 公会长ID
	public long iEventId;// 申请时间
	public long iStudioStatus;// 申请处理状态：0待审批，1已通过 2已拒绝
	/**
	 * Sent as its own long; nothing in this class derives it from the length of ptPushRtmpList or
	 * compares the two.
	 */
	public long iPushRtmpCount;// rtmp串个数
	public SKBuiltinString_t[] ptPushRtmpList;// rtmp串
	public long iLiveSdkType;// 云直播类型，0表示保利威云，1表示TX云
	public int iUid;// 云直播用户ID
	public String pcSdkKey;// 保利威appid + "&" + 保利威userid
	public String pcChannelId;// pc保利威的channelId/TX的taskid

	public SetStartLiveParamResp() {

	}

	protected SetStartLiveParamResp(Parcel in) {
		super(in);
		iStudioId = in.readLong();
		iEventId = in.readLong();
		iStudioStatus = in.readLong();
		iPushRtmpCount = in.readLong();
		// Yields null when a null array was written and an empty array for a zero-length one, so
		// callers must handle both.
		ptPushRtmpList = in.createTypedArray(SKBuiltinString_t.CREATOR);
		iLiveSdkType = in.readLong();
		iUid = in.readInt();
		pcSdkKey = in.readString();
		pcChannelId = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iStudioId);
		dest.writeLong(iEventId);
		dest.writeLong(iStudioStatus);
		dest.writeLong(iPushRtmpCount);
		dest.writeTypedArray(ptPushRtmpList, flags);
		dest.writeLong(iLiveSdkType);
		dest.writeInt(iUid);
		dest.writeString(pcSdkKey);
		dest.writeString(pcChannelId);
	}

	public static final Creator<SetStartLiveParamResp> CREATOR = new Creator<SetStartLiveParamResp>() {
		@Override
		public SetStartLiveParamResp createFromParcel(Parcel in) {
			return new SetStartLiveParamResp(in);
		}

		@Override
		public SetStartLiveParamResp[] newArray(int size) {
			return new SetStartLiveParamResp[size];
		}
	};
}
