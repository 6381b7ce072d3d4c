/*
 * Describes one banner-style advertisement for Parcel transfer: id, weight, position flag,
 * category, jump type, jump target, image URL and an effective time window. writeToParcel and the
 * Parcel constructor exchange the fields in declaration order, five longs, two strings, two longs,
 * so adding a field means inserting it at the same spot in both. Nothing here ranks or filters
 * items; weight and the time window are only carried.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertisingItem implements Parcelable {

    /**
     * 广告唯一id
     */
    public long iId;
    /**
     * 广告权重：相同位置模块，广告权重大的优先展示。
     */
    public long iWeight;
    /**
     * 广告与模块位置绑定（1:固定模块位置）
     * 0x1：banner，有效范围：0-1千万
     */
    public long iPositionFlag;
    /**
     * 广告归属类目
     */
    public long iCategoryId;
    /**
     * 跳转类型（0：不可跳转1：跳转web）
     */
    public long iJumpType;
    /**
     * 跳转地址：当跳转类型为1时，该值表示要跳转的web地址
     */
    public String pcJumpDesc;
    /**
     * banner广告图片地址
     */
    public String pcAdvertisingImgUrl;
    /**
     * 广告开始时间戳
     */
    public long iStartEffectiveTime;
    /**
     * 广告结束时间戳
     */
    public long iEndEffectiveTime;

    public AdvertisingItem() {
    }

    /**
     * Reads in the order writeToParcel wrote; changing the type of a field on only one side shifts
     * every field after it.
     */
    protected AdvertisingItem(Parcel in) {
        iId = in.readLong();
        iWeight = in.readLong();
        iPositionFlag = in.readLong();
        iCategoryId = in.readLong();
        iJumpType = in.readLong();
        pcJumpDesc = in.readString();
        pcAdvertisingImgUrl = in.readString();
        iStartEffectiveTime = in.readLong();
        iEndEffectiveTime = in.readLong();
    }

    public static final Creator<AdvertisingItem> CREATOR = new Creator<AdvertisingItem>() {
        @Override
        public AdvertisingItem createFromParcel(Parcel in) {
            return new AdvertisingItem(in);
        }

        @Override
        public AdvertisingItem[] newArray(int size) {
            return new AdvertisingItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * iPositionFlag is written as a plain long, so any bits set in it pass through unchanged.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(iId);
        parcel.writeLong(iWeight);
        parcel.writeLong(iPositionFlag);
        parcel.writeLong(iCategoryId);
        parcel.writeLong(iJumpType);
        parcel.writeString(pcJumpDesc);
        parcel.writeString(pcAdvertisingImgUrl);
        parcel.writeLong(iStartEffectiveTime);
        parcel.writeLong(iEndEffectiveTime);
    }
}
