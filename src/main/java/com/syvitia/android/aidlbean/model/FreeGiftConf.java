/*
 * Holds a room's free-gift settings as three longs: the maximum count, the remaining count and the
 * seconds needed per gift. They are parceled in declaration order. No arithmetic is done on them
 * here, and nothing checks that iSurplus stays within iMaxNums.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播房间免费礼物赠送配置
 */
public class FreeGiftConf implements Parcelable {

    public long iMaxNums;               //最多可赠送的免费礼物的数量
    public long iSurplus;               //剩余可赠送的免费礼物的数量
    public long iDuration;              //多少秒获得一个免费礼物的时长（以秒为单位）


    public FreeGiftConf() {
    }

    /**
     * Reads the three longs as maximum, remaining, then duration, the same order writeToParcel
     * uses.
     */
    protected FreeGiftConf(Parcel in) {
        iMaxNums = in.readLong();
        iSurplus = in.readLong();
        iDuration = in.readLong();
    }

    public static final Creator<FreeGiftConf> CREATOR = new Creator<FreeGiftConf>() {
        @Override
        public FreeGiftConf createFromParcel(Parcel in) {
            return new FreeGiftConf(in);
        }

        @Override
        public FreeGiftConf[] newArray(int size) {
            return new FreeGiftConf[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iMaxNums);
        dest.writeLong(iSurplus);
        dest.writeLong(iDuration);
    }
}
