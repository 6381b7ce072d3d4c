/*
 * Top of a three-level structure: this config holds an array of LiveVoiceMsgInfo, and each of
 * those holds an array of LiveVoiceMsgResourceItem. Writing recurses down through writeTypedArray
 * and reading recurses through each class's CREATOR, so one call here flattens or rebuilds the
 * whole tree.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

//语音访问控制配置
public class LiveVoiceMsgConfg implements Parcelable {
    
    public long iRefreshTimeLen; //		自上次拉取的时间,下次拉取的时间(s)
    public long iVoiceCount; //			语音信息列表的总数量
    public LiveVoiceMsgInfo[] ptVoiceList; //list

    public LiveVoiceMsgConfg() {}

    protected LiveVoiceMsgConfg(Parcel in) {
        iRefreshTimeLen = in.readLong();
        iVoiceCount = in.readLong();
        // Comes after both longs, mirroring writeToParcel. A null list is written as length -1 and
        // read back as null.
        ptVoiceList = in.createTypedArray(LiveVoiceMsgInfo.CREATOR);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iRefreshTimeLen);
        dest.writeLong(iVoiceCount);
        dest.writeTypedArray(ptVoiceList, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveVoiceMsgConfg> CREATOR = new Creator<LiveVoiceMsgConfg>() {
        @Override
        public LiveVoiceMsgConfg createFromParcel(Parcel in) {
            return new LiveVoiceMsgConfg(in);
        }

        @Override
        public LiveVoiceMsgConfg[] newArray(int size) {
            return new LiveVoiceMsgConfg[size];
        }
    };
}
