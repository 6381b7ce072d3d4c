/*
 * Carries four chat limit settings as longs. writeToParcel and the Parcel constructor move them in
 * the same fixed order, 8 bytes each. Adding a field on one side only would silently hand the
 * receiver values under the wrong names.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatConf implements Parcelable{
    public long iChatContentLen; //弹幕内容长度
    public long iChatInterval; //弹幕发送频率控制
    public long iChatRepeatCount; //弹幕重复发送次数
    public long iAnchorChatSwitch; //同房间其他用户主播开关

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.iChatContentLen);
        dest.writeLong(this.iChatInterval);
        dest.writeLong(this.iChatRepeatCount);
        dest.writeLong(this.iAnchorChatSwitch);
    }

    public ChatConf() {
    }

    /**
     * Reads in write order, so the second long in the parcel always lands in iChatInterval.
     */
    protected ChatConf(Parcel in) {
        this.iChatContentLen = in.readLong();
        this.iChatInterval = in.readLong();
        this.iChatRepeatCount = in.readLong();
        this.iAnchorChatSwitch = in.readLong();
    }

    public static final Creator<ChatConf> CREATOR = new Creator<ChatConf>() {
        @Override
        public ChatConf createFromParcel(Parcel source) {
            return new ChatConf(source);
        }

        @Override
        public ChatConf[] newArray(int size) {
            return new ChatConf[size];
        }
    };
}
