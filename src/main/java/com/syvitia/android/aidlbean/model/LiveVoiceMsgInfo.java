/*
 * One voice entry with an id, type, subtype, resource count and an array of
 * LiveVoiceMsgResourceItem. It is the element type of LiveVoiceMsgConfg.ptVoiceList.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

//语音信息
public class LiveVoiceMsgInfo implements Parcelable {

    public long iItemId;//		语音信息id
    public long iType;//		    语音类型
    public long iSubType;//		语音子类型
    public long iResourceCount;//		语音资源列表的总数量
    public LiveVoiceMsgResourceItem[] ptResourceList;//list
    
    public LiveVoiceMsgInfo() {}

    protected LiveVoiceMsgInfo(Parcel in) {
  
        iItemId = in.readLong();
        iType = in.readLong();
        iSubType = in.readLong();
        // iResourceCount travels separately from the array. createTypedArray uses the array's own
        // written length to decide how many items to read.
        iResourceCount = in.readLong();
        ptResourceList = in.createTypedArray(LiveVoiceMsgResourceItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iItemId);
        dest.writeLong(iType);
        dest.writeLong(iSubType);
        dest.writeLong(iResourceCount);
        // Example: two resources are written as length 2, then for each one a presence marker and
        // its three strings; the reader consumes exactly that sequence.
        dest.writeTypedArray(ptResourceList, flags);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveVoiceMsgInfo> CREATOR = new Creator<LiveVoiceMsgInfo>() {
        @Override
        public LiveVoiceMsgInfo createFromParcel(Parcel in) {
            return new LiveVoiceMsgInfo(in);
        }

        @Override
        public LiveVoiceMsgInfo[] newArray(int size) {
            return new LiveVoiceMsgInfo[size];
        }
    };


}
