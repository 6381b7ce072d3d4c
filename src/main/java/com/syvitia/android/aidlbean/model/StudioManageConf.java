/*
 * Holds room management settings as ten longs passed through a Parcel: mute and kick durations,
 * guard auction prices and duration, and gold box thresholds. writeToParcel and the Parcel
 * constructor both walk the fields in declaration order, so the layout is ten consecutive 64-bit
 * values. A new field has to go at the same position in both methods.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StudioManageConf implements Parcelable {

    public long iGagTimeLen; //禁言时长(以秒为单位)
    public long iKickOutTimeLen; // 踢人时长
    public long iGuardFloorPrice; // 最低价格，单位为元。底价
    public long iGuardAuctionIncr; // 每次拍卖加价的最小幅度，单位为元
    public long iGuardMaxPrice;  // 最大竞价价格，单位为元
    public long iGoldBoxMinRecvCount; // 最少接收礼物数量
    public long iGoldBoxMinGold; // 最小累计星币数量
    public long iGoldBoxMaxRecvCount; // 最大接收礼物数量
    public long iGoldBoxMaxGold; // 最大累计星币数量
    public long iGuardTimeLen;    //拍卖个人守护的有效时间长度,以天为单位
    
    public StudioManageConf() {
    	
    }
    
    /**
     * Nothing is checked on the way in. A floor price above the max price, or a negative duration,
     * comes back exactly as written. Units differ between fields: seconds for the mute length,
     * days for the guard duration and yuan for the prices. Callers must keep them apart when
     * comparing.
     */
    protected StudioManageConf(Parcel  in ) {
    	iGagTimeLen = in.readLong();
    	iKickOutTimeLen = in.readLong();
    	iGuardFloorPrice = in.readLong();
    	iGuardAuctionIncr = in.readLong();
    	iGuardMaxPrice = in.readLong();
    	iGoldBoxMinRecvCount = in.readLong();
    	iGoldBoxMinGold = in.readLong();
    	iGoldBoxMaxRecvCount = in.readLong();
    	iGoldBoxMaxGold = in.readLong();
    	iGuardTimeLen = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeLong(iGagTimeLen);
		dest.writeLong(iKickOutTimeLen);
		dest.writeLong(iGuardFloorPrice);
		dest.writeLong(iGuardAuctionIncr);
		dest.writeLong(iGuardMaxPrice);
		dest.writeLong(iGoldBoxMinRecvCount);
		dest.writeLong(iGoldBoxMinGold);
		dest.writeLong(iGoldBoxMaxRecvCount);
		dest.writeLong(iGoldBoxMaxGold);
		dest.writeLong(iGuardTimeLen);
    }

    public static final Creator<StudioManageConf> CREATOR = new Creator<StudioManageConf>() {
        @Override
        public StudioManageConf createFromParcel(Parcel in) {
            return new StudioManageConf(in);
        }

        @Override
        public StudioManageConf[] newArray(int size) {
            return new StudioManageConf[size];
        }
    };
}
