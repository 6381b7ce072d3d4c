/*
 * Parcelable holder for one guard record. It pairs the guard's identity (uin, user name, nickname,
 * head image) with the purchase price, level, and start and expiry times. The Parcel constructor
 * and writeToParcel move the eight fields in one shared order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 守护信息
 * 
 */
public class GuardInfo implements Parcelable {
    /**
     * 守护者uin
     */
    public long iGuardUin;
    /**
     * 守护者
     */
    public String pcGuardUserName;
    /**
     * 购买的单价
     */
    public long iGuardPrice;
    /**
     * 到期时间
     */
    public long iGuardExpire;
    public String pcGuardNickName;
    public String pcGuardHeadImg;
    public long iLv;
    public long iGuardStartTime;

    public GuardInfo() {

    }

    /**
     * Read order must mirror writeToParcel field for field. The Parcel carries no field names, so
     * a mismatch would misalign every later value.
     */
    protected GuardInfo(Parcel in) {
        iGuardUin = in.readLong();
        pcGuardUserName = in.readString();
        iGuardPrice = in.readLong();
        iGuardExpire = in.readLong();
        pcGuardNickName = in.readString();
        pcGuardHeadImg = in.readString();
        iLv = in.readLong();
        iGuardStartTime = in.readLong();
    }

    public static final Creator<GuardInfo> CREATOR = new Creator<GuardInfo>() {
        @Override
        public GuardInfo[] newArray(int size) {
            return new GuardInfo[size];
        }

        @Override
        public GuardInfo createFromParcel(Parcel in) {
            return new GuardInfo(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iGuardUin);
        dest.writeString(pcGuardUserName);
        dest.writeLong(iGuardPrice);
        dest.writeLong(iGuardExpire);
        dest.writeString(pcGuardNickName);
        dest.writeString(pcGuardHeadImg);
        dest.writeLong(iLv);
        dest.writeLong(iGuardStartTime);
    }
}
