/*
 * Stores one top-up record: a coin count, payment ID and type, creation time, a currency amount
 * kept as text, and a second coin amount. Fields go into the Parcel as float, string, long,
 * string, string, double, and come back in that order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值记录
 */
public class RechargeRecord implements Parcelable {

    /**
     * A float, unlike dNobilityCoinCount, which is a double. readFloat and writeFloat must stay
     * paired, since reading this slot with readDouble would misalign every later field.
     */
    public float fCoinCount; //充值金币数量
    public String pcPayId;
    public long iCreateTime; //创建时间
    /**
     * Kept as a String, so it passes through the Parcel with no numeric conversion or rounding.
     */
    public String pcCurrencyMoney; //检验用货币金额
    public String pcPayType;
    public double dNobilityCoinCount;

    public RechargeRecord() {
    }

    protected RechargeRecord(Parcel in) {
        fCoinCount = in.readFloat();
        pcPayId = in.readString();
        iCreateTime = in.readLong();
        pcCurrencyMoney = in.readString();
        pcPayType = in.readString();
        dNobilityCoinCount = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(fCoinCount);
        dest.writeString(pcPayId);
        dest.writeLong(iCreateTime);
        dest.writeString(pcCurrencyMoney);
        dest.writeString(pcPayType);
        dest.writeDouble(dNobilityCoinCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RechargeRecord> CREATOR = new Creator<RechargeRecord>() {
        @Override
        public RechargeRecord createFromParcel(Parcel in) {
            return new RechargeRecord(in);
        }

        @Override
        public RechargeRecord[] newArray(int size) {
            return new RechargeRecord[size];
        }
    };
}
