/*
 * Request for live lines that mixes a long, two ints and two strings, written after the base
 * Request fields so it can cross a Parcel.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取直播线路(带权限)
 */

public class LiveLineRequest extends Request {

    public long iQueryType;            //查询类型: 0:主页查询; 1:搜索查询
    public int iGameSkip;            //游戏skip: 中间分页必须要;
    public int iGameCategorySkip;        //游戏分类skip: 中间分页必须要;
    public String pcQueryLang;        //查询语言
    public String pcGameKeyWord;        //查询关键字: 查询游戏,游戏直播线路用,其他可不传

    public LiveLineRequest() {
    }

    /**
     * Each read must match writeToParcel in type as well as in order; reading an int field as a
     * long would misalign everything after it.
     */
    protected LiveLineRequest(Parcel in) {
        super(in);
        iQueryType = in.readLong();
        iGameSkip = in.readInt();
        iGameCategorySkip = in.readInt();
        pcQueryLang = in.readString();
        pcGameKeyWord = in.readString();
    }

    public static final Parcelable.Creator<LiveLineRequest> CREATOR = new Parcelable.Creator<LiveLineRequest>() {
        @Override
        public LiveLineRequest createFromParcel(Parcel in) {
            return new LiveLineRequest(in);

        }

        @Override
        public LiveLineRequest[] newArray(int size) {
            return new LiveLineRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iQueryType);
        dest.writeInt(iGameSkip);
        dest.writeInt(iGameCategorySkip);
        // writeString accepts null, so the language and keyword may be left unset and come back as
        // null on the other side.
        dest.writeString(pcQueryLang);
        dest.writeString(pcGameKeyWord);

    }
}
