/*
 * Holds a user's linked third-party accounts for transfer over a Parcel: a binding switch value
 * plus ids and nicknames for several social and game services. The constructor and writeToParcel
 * agree on one order that differs from the declaration order. CREATOR delegates to the
 * constructor.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方账号信息 */
public class ThirdAccountInfo implements Parcelable {

    public long iThirdAccountSwitch;    // 第三方账号登录绑定情况
    public String llFBUserID;
    public String pcFBNickName;
    public String pcVKID;
    public String pcVKNickName;
    public String pcGid;          // 谷歌Gameme的id
    public String pcGMNickName;          // 谷歌Gameme的Nickname
    public String pcTWID;
    public String pcTWNickName;
    public String pcTWScreenName;
    public long iWGID;             // 微信Gameme的id
    public String pcWGNickName;             // 微信Gameme的Nickname 可选

	public ThirdAccountInfo() {
		
	}

    /**
     * The parcel order is: switch, FB id, Gid, WGID, VK id and TW id, then the VK, TW, FB, GM and
     * WG nicknames, then the TW screen name. iWGID is the only long among the strings after the
     * switch. Placing a new field by its declaration position instead of its parcel position would
     * shift every later read.
     */
    protected ThirdAccountInfo(Parcel in ) {
    	iThirdAccountSwitch = in.readLong();
    	llFBUserID = in.readString();
    	pcGid = in.readString();
    	iWGID = in.readLong();
    	pcVKID = in.readString();
        pcTWID = in.readString();
        pcVKNickName = in.readString();
        pcTWNickName = in.readString();
        pcFBNickName = in.readString();
        pcGMNickName = in.readString();
        pcWGNickName = in.readString();
        pcTWScreenName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeLong(iThirdAccountSwitch);
    	dest.writeString(llFBUserID);
        dest.writeString(pcGid);
        dest.writeLong(iWGID);
        dest.writeString(pcVKID);
        dest.writeString(pcTWID);
        dest.writeString(pcVKNickName);
        dest.writeString(pcTWNickName);
        dest.writeString(pcFBNickName);
        dest.writeString(pcGMNickName);
        dest.writeString(pcWGNickName);
        dest.writeString(pcTWScreenName);
    }

    public static final Creator<ThirdAccountInfo> CREATOR = new Creator<ThirdAccountInfo>() {
        @Override
        public ThirdAccountInfo createFromParcel(Parcel in) {
            return new ThirdAccountInfo(in);
        }

        @Override
        public ThirdAccountInfo[] newArray(int size) {
            return new ThirdAccountInfo[size];
        }
    };
}
