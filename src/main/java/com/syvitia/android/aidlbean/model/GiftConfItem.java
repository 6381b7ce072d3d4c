/*
 * Parcels one gift entry as three longs (group, id, count) followed by three strings (name,
 * description, icon), read back in that order. GiftListConf holds these in an array and rebuilds
 * each one through this CREATOR.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼物item
 *
 */
public class GiftConfItem implements Parcelable {

    /**
     * 礼物组id 如果是随机，礼物组id 固定为0
     */
    public long iGiftType;
    /**
     * 礼物id
     */
    public long iGiftId;
    /**
     * 礼物数量
     */
    public long iGiftCount;
    /**
     * 礼物名称
     */
    public String pcItemName;
    /**
     * 礼物描述
     */
    public String pcItemDesc;
    /**
     * 礼物图标
     */
    public String pcItemIcon;

    public GiftConfItem() {
    }

    /**
     * No field names are stored, so the three leading longs are told apart only by position.
     * Swapping two of them would not fail but would mix up gift group, id and count.
     */
    protected GiftConfItem(Parcel in) {
        iGiftType = in.readLong();
        iGiftId = in.readLong();
        iGiftCount = in.readLong();
        pcItemName = in.readString();
        pcItemDesc = in.readString();
        pcItemIcon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iGiftType);
        dest.writeLong(iGiftId);
        dest.writeLong(iGiftCount);
        dest.writeString(pcItemName);
        dest.writeString(pcItemDesc);
        dest.writeString(pcItemIcon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftConfItem> CREATOR = new Creator<GiftConfItem>() {
        @Override
        public GiftConfItem createFromParcel(Parcel in) {
            return new GiftConfItem(in);
        }

        @Override
        public GiftConfItem[] newArray(int size) {
            return new GiftConfItem[size];
        }
    };
}
