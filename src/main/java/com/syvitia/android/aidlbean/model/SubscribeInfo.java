/*
 * Describes one subscription: the subscriber's user name, nickname and avatar, the start and
 * expiry times, an identity flag and a VIP level. Three strings come first in the Parcel, then
 * four longs, in the same order in the constructor and writeToParcel. CREATOR delegates to the
 * constructor.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SubscribeInfo implements Parcelable{

    public String pcUserName;
    public String pcNickName;  
    public String pcHeadImg;       
    public long iStartTime;  // 订阅开始时间，UTC时间 
    public long iExpTime;    // 订阅过期时间，UTC时间
    public long iIdentityFlag;   //	身份标志; 0：普通用户，1：主播，2：警员，3：嘉宾，4：内容提供商
    public long iLevel;          //	vip等级	 
    
    public SubscribeInfo() {
    	
    }
    
    /**
     * Strings go through readString, so a null name or avatar written by the sender returns as
     * null. Times come back as the raw UTC values with no conversion.
     */
    protected SubscribeInfo(Parcel in ) {
        pcUserName = in.readString();
        pcNickName = in.readString();
        pcHeadImg = in.readString();
        iStartTime = in.readLong();
        iExpTime = in.readLong();
        iIdentityFlag = in.readLong();
        iLevel = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(pcUserName);
        dest.writeString(pcNickName);
        dest.writeString(pcHeadImg);
        dest.writeLong(iStartTime);
        dest.writeLong(iExpTime);
        dest.writeLong(iIdentityFlag);
        dest.writeLong(iLevel);
    }

    public static final Creator<SubscribeInfo> CREATOR = new Creator<SubscribeInfo>() {
        @Override
        public SubscribeInfo createFromParcel(Parcel in) {
            return new SubscribeInfo(in);
        }

        @Override
        public SubscribeInfo[] newArray(int size) {
            return new SubscribeInfo[size];
        }
    };

}
