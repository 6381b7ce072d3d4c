/*
 * Parcelable level configuration: a level count followed by an array of LVInfo entries, each
 * rebuilt through LVInfo.CREATOR.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 等级指缀配置表
 * 
 */
public class LVConf implements Parcelable {
    /**
     * 等级数目
     */
    public long iLVCount;
    /**
     * 等级指缀列表
     */
    public LVInfo[] ptLVList;

    public LVConf() {
    }

    /**
     * iLVCount is read as its own long before the array, and createTypedArray reads the array
     * length separately, so nothing forces the two values to agree. A null array comes back as
     * null.
     */
    protected LVConf(Parcel in) {
        iLVCount = in.readLong();
        ptLVList = in.createTypedArray(LVInfo.CREATOR);
    }

    public static final Creator<LVConf> CREATOR = new Creator<LVConf>() {
        @Override
        public LVConf[] newArray(int size) {
            return new LVConf[size];
        }

        @Override
        public LVConf createFromParcel(Parcel in) {
            return new LVConf(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iLVCount);
        dest.writeTypedArray(ptLVList, flags);
    }
}
