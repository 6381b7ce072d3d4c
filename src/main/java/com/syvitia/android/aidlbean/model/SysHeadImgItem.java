/*
 * Describes one system-provided avatar choice: small and large image URLs plus a weight. The
 * Parcel constructor reads the two strings and then the long in the order writeToParcel writes
 * them, and CREATOR builds instances through that constructor.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统头像sysimg */
public class SysHeadImgItem implements Parcelable {

	public String pcSmallHeadImgUrl;  // 小头像          
    public String pcBigHeadImgUrl;    // 大头像
    /**
     * Carried as a plain long. Nothing in this class sorts or normalizes items by it.
     */
    public long iWeight;             // 权重 
    
    public SysHeadImgItem() {}
    
    protected SysHeadImgItem(Parcel in) {
    	pcSmallHeadImgUrl = in.readString();
    	pcBigHeadImgUrl = in.readString();
    	iWeight = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcSmallHeadImgUrl);
        dest.writeString(pcBigHeadImgUrl);
        dest.writeLong(iWeight);
    }

    public static final Creator<SysHeadImgItem> CREATOR = new Creator<SysHeadImgItem>() {
        @Override
        public SysHeadImgItem createFromParcel(Parcel in) {
            return new SysHeadImgItem(in);
        }

        @Override
        public SysHeadImgItem[] newArray(int size) {
            return new SysHeadImgItem[size];
        }
    };
}
