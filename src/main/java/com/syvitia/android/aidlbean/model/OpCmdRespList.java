/*
 * Wraps a count and an array of OpCmdResp for Parcel transfer. The count goes first as a long,
 * then the array through the typed-array helpers, which use OpCmdResp.CREATOR for each element.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 操作结果列表
 */
public class OpCmdRespList implements Parcelable {

    public long iCount; //请求列表数目
    public OpCmdResp[] ptList; //命令返回结果，OpCmdResp数组

    public OpCmdRespList() {
    }

    protected OpCmdRespList(Parcel in) {
        iCount = in.readLong();
        // iCount is read independently of the array's stored length, so nothing here keeps the two
        // equal. A null array written by writeTypedArray comes back as null.
        ptList = in.createTypedArray(OpCmdResp.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iCount);
        dest.writeTypedArray(ptList, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OpCmdRespList> CREATOR = new Creator<OpCmdRespList>() {
        @Override
        public OpCmdRespList createFromParcel(Parcel in) {
            return new OpCmdRespList(in);
        }

        @Override
        public OpCmdRespList[] newArray(int size) {
            return new OpCmdRespList[size];
        }
    };
}
