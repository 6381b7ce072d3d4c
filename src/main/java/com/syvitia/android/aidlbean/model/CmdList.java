/*
 * Wraps an array of CmdItem with a separate count and parcels both. The array is rebuilt through
 * CmdItem.CREATOR, so each nested item carries its own id and buffer.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CmdList implements Parcelable {
    /**
     * Carried independently of ptList, whose length is stored with the array itself.
     */
    public long iCount;/// 列表个数
    public CmdItem[] ptList; //命令列表

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.iCount);
        dest.writeTypedArray(this.ptList, flags);
    }

    public CmdList() {
    }

    protected CmdList(Parcel in) {
        this.iCount = in.readLong();
        this.ptList = in.createTypedArray(CmdItem.CREATOR);
    }

    public static final Creator<CmdList> CREATOR = new Creator<CmdList>() {
        @Override
        public CmdList createFromParcel(Parcel source) {
            return new CmdList(source);
        }

        @Override
        public CmdList[] newArray(int size) {
            return new CmdList[size];
        }
    };
}
