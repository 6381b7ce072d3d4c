/*
 * Carries balance, income, level and experience figures through a Parcel as a fixed sequence of
 * doubles, one long and two strings. The Parcel constructor replays exactly the order used by
 * writeToParcel.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AIDL 接口返回对象 财富
 */
public class LiveWealthInfo implements Parcelable {
	public double dIncome;//		累计收益（2-累计水晶收益）
	public double dBalance;//		余额（2-水晶余额）
	public long iLevel;//			等级（富豪等级/魅力等级）
	/**
	 * Held as text rather than a number, so it is written with writeString and can arrive null;
	 * callers that calculate with it have to parse it first.
	 */
	public String llExp;//			当前经验
	public String llNextExp;//		下级经验
	public double dTotalIncome;//	总累计收益（余额+累计收益 自己私有）
	public double dTotalSilver;//	累计得到白银
	public double dNobilityCoin;//	主播获取的贵族值/用户已贡献贵族值
    public LiveWealthInfo() {
    }
    protected LiveWealthInfo(Parcel in) {
        dIncome = in.readDouble();
        dBalance = in.readDouble();
        iLevel = in.readLong();
        llExp = in.readString();
        llNextExp = in.readString();
        dTotalIncome = in.readDouble();
        dTotalSilver = in.readDouble();
        dNobilityCoin = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(dIncome);
        dest.writeDouble(dBalance);
        // iLevel is the only long in the sequence and sits between doubles. Writing it with
        // writeDouble would still take 8 bytes, but readLong would then return the double's raw
        // bits instead of the level.
        dest.writeLong(iLevel);
        dest.writeString(llExp);
        dest.writeString(llNextExp);
        dest.writeDouble(dTotalIncome);
        dest.writeDouble(dTotalSilver);
        dest.writeDouble(dNobilityCoin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveWealthInfo> CREATOR = new Creator<LiveWealthInfo>() {
        @Override
        public LiveWealthInfo createFromParcel(Parcel in) {
            return new LiveWealthInfo(in);
        }

        @Override
        public LiveWealthInfo[] newArray(int size) {
            return new LiveWealthInfo[size];
        }
    };
}
