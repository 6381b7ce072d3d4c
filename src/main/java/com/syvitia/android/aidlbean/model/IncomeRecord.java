/*
 * Parcelable entry for one income record: the gift's icon, id, name and count, the giver's
 * nickname, the crystal amount added and the transaction time. The seven fields are written and
 * read in the same order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用戶收入记录
 */
public class IncomeRecord implements Parcelable{
    /**
     * 图标
     */
    public String pcIcon;
    /**
     * 礼物id
     */
    public long iItemId;
    /**
     * 礼物名称
     */
    public String pcItemName;
    /**
     * 礼物数量
     */
    public long iItemCount;
    /**
     * 送礼用户昵称
     */
    public String pcFromNickName;
    /**
     * 增加的水晶数
     */
    public float fCrystalCount;
    /**
     * 交易时间戳
     */
    public long iCreateTime;

    public IncomeRecord() {
    }

    /**
     * fCrystalCount is a float, so it must be read with readFloat exactly where writeToParcel uses
     * writeFloat. A float takes 4 bytes against 8 for a long, so a type mismatch on either side
     * would shift every later read.
     */
    protected IncomeRecord(Parcel in) {
        pcIcon = in.readString();
        iItemId = in.readLong();
        pcItemName = in.readString();
        iItemCount = in.readLong();
        pcFromNickName = in.readString();
        fCrystalCount = in.readFloat();
        iCreateTime = in.readLong();
    }

    public static final Creator<IncomeRecord> CREATOR = new Creator<IncomeRecord>() {
        @Override
        public IncomeRecord[] newArray(int size) {
            return new IncomeRecord[size];
        }

        @Override
        public IncomeRecord createFromParcel(Parcel in) {
            return new IncomeRecord(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcIcon);
        dest.writeLong(iItemId);
        dest.writeString(pcItemName);
        dest.writeLong(iItemCount);
        dest.writeString(pcFromNickName);
        dest.writeFloat(fCrystalCount);
        dest.writeLong(iCreateTime);
    }
}
