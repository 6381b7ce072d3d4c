/*
 * Parcelable holder for a hot search keyword with an int result code, moved as an int followed by
 * a string.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索热门关键字
 */
public class KeywordItem implements Parcelable {
    /** 错误码  */
    public int iRet;
    /** 搜索的关键字*/
    public String pcKeyword;

    /**
     * iRet is an int, so readInt and writeInt must pair up here. Using the long methods on one
     * side would misalign the keyword string that follows.
     */
    protected KeywordItem(Parcel in) {
        iRet = in.readInt();
        pcKeyword = in.readString();
    }

    public static final Creator<KeywordItem> CREATOR = new Creator<KeywordItem>() {
        @Override
        public KeywordItem[] newArray(int size) {
            return new KeywordItem[size];
        }

        @Override
        public KeywordItem createFromParcel(Parcel in) {
            return new KeywordItem(in);
        }
    };

    public KeywordItem() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iRet);
        dest.writeString(pcKeyword);
    }
}
