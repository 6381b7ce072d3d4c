/*
 * Packages a live-status change as four longs for sending through a Parcel: studio id, event id,
 * status type and change reason. They are written and read back in the same fixed order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AIDL 请求参数对象 直播开始//直播状态发送改变
 */
public class LiveStatus implements Parcelable {
	public long iStudioId;//直播间ID
	public long iEventId;//事件id
	public long iLiveStatus;//事件类型: 1-直播开始；2-直播暂停；3-直播结束 ; 4-直播编辑标题
	public long iChangeReason;//更改原因: 0-主播关闭；1-主播掉线；2-直播禁用；3-直播间禁用；3-直播间关闭
    
	public LiveStatus() {
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// All four fields are primitives, so a default-constructed instance serialises as four
		// zero longs and never hits a null.
		dest.writeLong(iStudioId);
		dest.writeLong(iEventId);
		dest.writeLong(iLiveStatus);
		dest.writeLong(iChangeReason);
	}
    
	protected LiveStatus(Parcel in) {
		iStudioId = in.readLong();
		iEventId = in.readLong();
		iLiveStatus = in.readLong();
		iChangeReason = in.readLong();
	}
    
	public static final Creator<LiveStatus> CREATOR = new Creator<LiveStatus>() {
		@Override
		public LiveStatus createFromParcel(Parcel in) {
			return new LiveStatus(in);
		}

		@Override
		public LiveStatus[] newArray(int size) {
			return new LiveStatus[size];
		}
	};
}
