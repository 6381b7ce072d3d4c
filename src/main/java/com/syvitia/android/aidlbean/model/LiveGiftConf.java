/*
 * Carries a gift configuration across an AIDL boundary: coin and silver balances, a refresh
 * interval, a gift count and an array of LiveGiftInfo entries. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them. The nested array is handled by LiveGiftInfo's
 * own CREATOR and writeToParcel.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AIDL 接口返回对象 礼物详细信息
 */
public class LiveGiftConf implements Parcelable {
    public double dLeftCoin;//			金币剩余数量
    public long iRefreshTimeLen;//		自上次拉取的时间,下次拉取的时间
    /**
     * Sent as its own value; nothing here derives it from ptGiftList.length, so the two can
     * differ.
     */
    public long iGiftCount;//			礼物列表的总数量
    public LiveGiftInfo[] ptGiftList;
    public double dLeftSilver;
    public long iBeFanClubMemberId;//       粉丝团覆盖其他粉丝团日志特殊处理[粉丝团id]

    public LiveGiftConf() {
    }

    protected LiveGiftConf(Parcel in) {
        dLeftCoin = in.readDouble();
        iRefreshTimeLen = in.readLong();
        iGiftCount = in.readLong();
        // createTypedArray reads the length that writeTypedArray wrote, and a length of -1 yields
        // null, so a null list comes back as null.
        ptGiftList = in.createTypedArray(LiveGiftInfo.CREATOR);
        dLeftSilver = in.readDouble();
        iBeFanClubMemberId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(dLeftCoin);
        dest.writeLong(iRefreshTimeLen);
        dest.writeLong(iGiftCount);
        dest.writeTypedArray(ptGiftList, flags);
        dest.writeDouble(dLeftSilver);
        dest.writeLong(iBeFanClubMemberId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances; newArray
     * returns an array of nulls for the framework to fill.
     */
    public static final Creator<LiveGiftConf> CREATOR = new Creator<LiveGiftConf>() {
        @Override
        public LiveGiftConf createFromParcel(Parcel in) {
            return new LiveGiftConf(in);
        }

        @Override
        public LiveGiftConf[] newArray(int size) {
            return new LiveGiftConf[size];
        }
    };
}
