/*
 * Parcels one gift purchase record mixing strings, longs, a float and a double. The constructor
 * reads back in the order writeToParcel writes, and each read uses the same primitive type as its
 * write.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼物消费记录
 */

public class GiftConsumeRecord implements Parcelable {
    /**
     * 礼物图标
     */
    public String pcIcon;

    /**
     * 礼物消费id
     */
    public long iItemId;

    /**
     * 礼物名称
     */
    public String pcItemName;

    /**
     * 礼物个数
     */
    public long iItemCount;
    /**
     * 总价值的前端显示
     */
    public float fCoinCount;

    /**
     * 送个主播的昵称
     */
    public String pcToNickName;

    /**
     * 创建时间(单位做 秒)
     */
    public long iCreateTime;

    /**
     * 赠送的贵族币
     */
    public double dNobilityCoinCount;

    public GiftConsumeRecord() {
    }

    protected GiftConsumeRecord(Parcel in) {
        pcIcon = in.readString();
        iItemId = in.readLong();
        pcItemName = in.readString();
        iItemCount = in.readLong();
        // fCoinCount travels through writeFloat and readFloat, so it keeps only float precision;
        // making it a double means changing both calls.
        fCoinCount = in.readFloat();
        pcToNickName = in.readString();
        iCreateTime = in.readLong();
        // dNobilityCoinCount is the last value written, and its readDouble must stay paired with
        // the writeDouble in writeToParcel.
        dNobilityCoinCount = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcIcon);
        dest.writeLong(iItemId);
        dest.writeString(pcItemName);
        dest.writeLong(iItemCount);
        dest.writeFloat(fCoinCount);
        dest.writeString(pcToNickName);
        dest.writeLong(iCreateTime);
        dest.writeDouble(dNobilityCoinCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftConsumeRecord> CREATOR = new Creator<GiftConsumeRecord>() {
        @Override
        public GiftConsumeRecord createFromParcel(Parcel in) {
            return new GiftConsumeRecord(in);
        }

        @Override
        public GiftConsumeRecord[] newArray(int size) {
            return new GiftConsumeRecord[size];
        }
    };

}
