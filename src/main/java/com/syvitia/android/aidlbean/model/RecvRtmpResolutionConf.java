/*
 * Bundles a count with an array of stream-quality entries for Parcel transfer, written as a long
 * followed by a typed array rebuilt with RecvRtmpResolution.CREATOR.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播流配置
 */
public class RecvRtmpResolutionConf implements Parcelable {

    /**
     * Travels as its own long rather than being taken from the array, whose length is encoded
     * separately by the typed-array helpers.
     */
    public long iRecvRtmpResolutionCount;
    public RecvRtmpResolution[] ptRecvRtmpResolutionList;

    public RecvRtmpResolutionConf() {
    }

    protected RecvRtmpResolutionConf(Parcel in) {
        iRecvRtmpResolutionCount = in.readLong();
        // Returns null when the writer passed a null array, so readers of this field must allow
        // for a null list.
        ptRecvRtmpResolutionList = in.createTypedArray(RecvRtmpResolution.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iRecvRtmpResolutionCount);
        dest.writeTypedArray(ptRecvRtmpResolutionList, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecvRtmpResolutionConf> CREATOR = new Creator<RecvRtmpResolutionConf>() {
        @Override
        public RecvRtmpResolutionConf createFromParcel(Parcel in) {
            return new RecvRtmpResolutionConf(in);
        }

        @Override
        public RecvRtmpResolutionConf[] newArray(int size) {
            return new RecvRtmpResolutionConf[size];
        }
    };
}
