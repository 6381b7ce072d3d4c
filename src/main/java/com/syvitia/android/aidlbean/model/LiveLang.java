/*
 * Pairs a language code with its description so both strings can be passed through a Parcel. The
 * reader takes pcLang first and pcLangDesc second, matching the writer.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AIDL 接口返回对象 中文对应语言
 */
public class LiveLang implements Parcelable {
    public String pcLang;//		        语言标识（中文，大写，例：简中-CN）
    public String pcLangDesc;//		    语言描述（一般为中文，例：简中）

    public LiveLang() {
    }

    protected LiveLang(Parcel in) {
        pcLang = in.readString();
        pcLangDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either string can be null: writeString records that, and readString restores null rather
        // than an empty string.
        dest.writeString(pcLang);
        dest.writeString(pcLangDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveLang> CREATOR = new Creator<LiveLang>() {
        @Override
        public LiveLang createFromParcel(Parcel in) {
            return new LiveLang(in);
        }

        @Override
        public LiveLang[] newArray(int size) {
            return new LiveLang[size];
        }
    };
}
