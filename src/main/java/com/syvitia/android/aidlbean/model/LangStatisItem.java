/*
 * Parcelable object count for one language, holding the language, its Chinese name, the count and
 * an icon URL. They are moved as string, string, long, string.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  各语言对象数量
 *
 */
public class LangStatisItem implements Parcelable{


    /**
     * 语言
     */
    public String pcLang;

    /**
     * 语言中文名
     */
    public String pcLangName;

    /**
     * 数量
     */
    public long iObjCount;

    /**
     * 语言頭像
     */
    public String pcLangIconUrl;

    public LangStatisItem() {
    }

    /**
     * Reads in writeToParcel's order. The long sits between strings, so dropping or moving it on
     * one side would make readString consume the count's bytes and shift the icon URL.
     */
    protected LangStatisItem(Parcel in) {
        pcLang = in.readString();
        pcLangName = in.readString();
        iObjCount = in.readLong();
        pcLangIconUrl = in.readString();
    }

    public static final Creator<LangStatisItem> CREATOR = new Creator<LangStatisItem>() {
        @Override
        public LangStatisItem[] newArray(int size) {
            return new LangStatisItem[size];
        }

        @Override
        public LangStatisItem createFromParcel(Parcel in) {
            return new LangStatisItem(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(pcLang);
        parcel.writeString(pcLangName);
        parcel.writeLong(iObjCount);
        parcel.writeString(pcLangIconUrl);
    }
}
