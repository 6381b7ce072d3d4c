/*
 * Bundles the caller's coin and silver balances with a count and an array of LiveSubscribeInfo
 * options for passing through a Parcel. The balances bracket the array: dLeftCoin comes before it
 * and dLeftSilver after it, on both the read and write side.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订阅配置
 */
public class LiveSubscribeConf implements Parcelable {
    public double dLeftCoin;//		金币剩余数量
    public long iSubscribeCount;//		订阅列表的总数量
    public LiveSubscribeInfo[] ptSubscribeList;
    public double dLeftSilver;  //用户白银余额

    protected LiveSubscribeConf(Parcel in) {
        dLeftCoin = in.readDouble();
        iSubscribeCount = in.readLong();
        // The array sits between two doubles, so dLeftSilver is read correctly only after
        // createTypedArray has consumed every element of the list.
        ptSubscribeList = in.createTypedArray(LiveSubscribeInfo.CREATOR);
        dLeftSilver = in.readDouble();
    }

    public LiveSubscribeConf() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(dLeftCoin);
        dest.writeLong(iSubscribeCount);
        dest.writeTypedArray(ptSubscribeList, flags);
        dest.writeDouble(dLeftSilver);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveSubscribeConf> CREATOR = new Creator<LiveSubscribeConf>() {
        @Override
        public LiveSubscribeConf createFromParcel(Parcel in) {
            return new LiveSubscribeConf(in);
        }

        @Override
        public LiveSubscribeConf[] newArray(int size) {
            return new LiveSubscribeConf[size];
        }
    };
}
