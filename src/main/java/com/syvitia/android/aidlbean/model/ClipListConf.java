/*
 * Carries three advertising placement settings as longs and moves them through a Parcel in a fixed
 * order: space id, start position, then interval.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClipListConf implements Parcelable{
    public long iAdSpaceId; //获取视频广告空间id
    public long iAdStartPos; //视频播放多少分钟后有显示广告
    public long iAdInterval; //视频内广告显示间隔

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.iAdSpaceId);
        dest.writeLong(this.iAdStartPos);
        dest.writeLong(this.iAdInterval);
    }

    public ClipListConf() {
    }

    /**
     * Reads the three longs back in that order. All share one type, so swapping two reads would
     * swap the values without raising any error.
     */
    protected ClipListConf(Parcel in) {
        this.iAdSpaceId = in.readLong();
        this.iAdStartPos = in.readLong();
        this.iAdInterval = in.readLong();
    }

    public static final Creator<ClipListConf> CREATOR = new Creator<ClipListConf>() {
        @Override
        public ClipListConf createFromParcel(Parcel source) {
            return new ClipListConf(source);
        }

        @Override
        public ClipListConf[] newArray(int size) {
            return new ClipListConf[size];
        }
    };
}
