/*
 * Describes one gift entry: ids, names, image and animation URLs, prices and receiving-level
 * limits. It is the element type of LiveGiftConf.ptGiftList. Sixteen fields are flattened one by
 * one, and the reader and writer must list them in identical order and with identical types,
 * because a Parcel stores no field names.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AIDL 接口返回对象 礼物详细信息
 */
public class LiveGiftInfo implements Parcelable {
    public long iGiftId;//		当前礼物id
    public long iGiftType;//	当前礼物type
    public String pcGiftName;//		当前礼物名称
    public String pcGiftDesc;//		当前礼物描述
    public String pcIcon;//		    礼物图标 Url
    public String pcImage;//		礼物图片 Url
    public String pcWebAnimation;//	web礼物动画 Url
    public String pcAppAnimation;//	app礼物动画 Url
    public long iSignFlag;//		补签标记 （1-可补签；2-不可补签）
    public double dCoin;//			礼物单价 单位[金币]
    public long iLVLimit;//			接收礼物等级限制
    public long iLimitFlag;//		接收礼物等级限制条件 1-收礼限制
    public double dCrystal;//		礼物单价 单位[水晶]
    public long iWebAnimationLen;//	web礼物动画播放时长
    public long iAppAnimationLen;//	app礼物动画播放时长
    public long iSilver;//   礼物白银

    public LiveGiftInfo() {
    }

    /**
     * Consumes the stream in the same sequence writeToParcel produces: two longs, six strings,
     * then longs and doubles interleaved. If only this side swapped dCoin and iLVLimit, the
     * price's 8 bytes would be read as the level limit without any error.
     */
    protected LiveGiftInfo(Parcel in) {
        iGiftId = in.readLong();
        iGiftType = in.readLong();
        // readString returns null for a string written as null, so any of the six text fields can
        // be null after unparcelling.
        pcGiftName = in.readString();
        pcGiftDesc = in.readString();
        pcIcon = in.readString();
        pcImage = in.readString();
        pcWebAnimation = in.readString();
        pcAppAnimation = in.readString();
        iSignFlag = in.readLong();
        dCoin = in.readDouble();
        iLVLimit = in.readLong();
        iLimitFlag = in.readLong();
        dCrystal = in.readDouble();
        iWebAnimationLen = in.readLong();
        iAppAnimationLen = in.readLong();
        iSilver = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iGiftId);
        dest.writeLong(iGiftType);
        dest.writeString(pcGiftName);
        dest.writeString(pcGiftDesc);
        dest.writeString(pcIcon);
        dest.writeString(pcImage);
        dest.writeString(pcWebAnimation);
        dest.writeString(pcAppAnimation);
        dest.writeLong(iSignFlag);
        dest.writeDouble(dCoin);
        dest.writeLong(iLVLimit);
        dest.writeLong(iLimitFlag);
        dest.writeDouble(dCrystal);
        dest.writeLong(iWebAnimationLen);
        dest.writeLong(iAppAnimationLen);
        dest.writeLong(iSilver);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<LiveGiftInfo> CREATOR = new Creator<LiveGiftInfo>() {
        @Override
        public LiveGiftInfo createFromParcel(Parcel in) {
            return new LiveGiftInfo(in);
        }

        @Override
        public LiveGiftInfo[] newArray(int size) {
            return new LiveGiftInfo[size];
        }
    };
}
