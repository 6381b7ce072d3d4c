/*
 * Describes one subscription option (type, name, description and unit price) as a long, two
 * strings and a double in a fixed Parcel order. LiveSubscribeConf carries an array of them.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求订阅详细信息
 */
public class LiveSubscribeInfo implements Parcelable {
	public long iSubscribeType;//		订阅类型
	public String pcSubscribeName;//		订阅名称
	public String pcSubscribeDesc;//		订阅描述
	public double dCoin;//		        订阅单价

	public LiveSubscribeInfo() {
	}
    
	protected LiveSubscribeInfo(Parcel in) {
		iSubscribeType = in.readLong();
		pcSubscribeName = in.readString();
		pcSubscribeDesc = in.readString();
		// dCoin is read last, matching its position in writeToParcel; a name or description
		// written as null comes back as null.
		dCoin = in.readDouble();
	}
    
	public static final Creator<LiveSubscribeInfo> CREATOR = new Creator<LiveSubscribeInfo>() {
		@Override
		public LiveSubscribeInfo createFromParcel(Parcel in) {
			return new LiveSubscribeInfo(in);
		}
        
		@Override
		public LiveSubscribeInfo[] newArray(int size) {
			return new LiveSubscribeInfo[size];
		}
	};
    
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(iSubscribeType);
		dest.writeString(pcSubscribeName);
		dest.writeString(pcSubscribeDesc);
		dest.writeDouble(dCoin);
	}
    
	@Override
	public int describeContents() {
		return 0;
	}
}
