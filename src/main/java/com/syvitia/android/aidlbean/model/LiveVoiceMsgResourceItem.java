/*
 * Leaf of the voice-message structure: three strings for a language tag, a URL and a file hash
 * value, written and read in that order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

//语音资源
public class LiveVoiceMsgResourceItem implements Parcelable {
    
    public String pcLang;		//语言标识
    public String pcUrl; //  语音url
    public String pcMd5;//		语音文件md5值

    public LiveVoiceMsgResourceItem() {}

    /**
     * Because every field is a string, a mix-up in this constructor would raise no error: pcUrl
     * and pcMd5 would simply swap contents. The order must match writeToParcel exactly.
     */
    protected LiveVoiceMsgResourceItem(Parcel in) {
        pcLang = in.readString();
        pcUrl = in.readString();
        pcMd5 = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcLang);
        dest.writeString(pcUrl);
        dest.writeString(pcMd5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveVoiceMsgResourceItem> CREATOR = new Creator<LiveVoiceMsgResourceItem>() {
        @Override
        public LiveVoiceMsgResourceItem createFromParcel(Parcel in) {
            return new LiveVoiceMsgResourceItem(in);
        }

        @Override
        public LiveVoiceMsgResourceItem[] newArray(int size) {
            return new LiveVoiceMsgResourceItem[size];
        }
    };
}
