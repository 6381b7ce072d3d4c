/*
 * Request subclass that carries a batch of setting pairs: a count as a long, followed by the pair
 * array, placed after the parent's fields.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.SettingPair;

// 同步的信息
public class BatchSyncSettingRequest extends Request {
    public long         iCount;                 // PAIR的数量
    public SettingPair[]   ptSettingList;       // PAIR 序列


    public BatchSyncSettingRequest() {
    }

    protected BatchSyncSettingRequest(Parcel in) {
        super(in);
        iCount = in.readLong();
        // The array is rebuilt through SettingPair.CREATOR using the length written with it, not
        // iCount. For example, a count of 3 sent with a 2-element array reads back as 3 and 2, and
        // a null array reads back as null.
        ptSettingList = in.createTypedArray(SettingPair.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iCount);
        dest.writeTypedArray(ptSettingList, flags);
    }

    public static final Creator<BatchSyncSettingRequest> CREATOR = new Creator<BatchSyncSettingRequest>() {
        @Override
        public BatchSyncSettingRequest createFromParcel(Parcel in) {
            return new BatchSyncSettingRequest(in);
        }

        @Override
        public BatchSyncSettingRequest[] newArray(int size) {
            return new BatchSyncSettingRequest[size];
        }
    };
}
