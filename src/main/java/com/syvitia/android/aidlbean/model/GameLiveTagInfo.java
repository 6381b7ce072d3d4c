/*
 * Parcels one tag as id, name and follow flag, written and read back in that long, String, long
 * order, which the Parcel constructor and writeToParcel must keep in step. GameLiveRoomItem embeds
 * an instance and writes it through writeParcelable, so this CREATOR is what rebuilds it on the
 * reading side.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * tag信息
 *
 */
public class GameLiveTagInfo implements Parcelable {

    /**
     * 游戏标签id
     */
    public long iTagId;
    /**
     * 语言标签名称
     */
    public String pcTagName;
    /**
     * (1:跟随 0: 没有跟随)
     */
    public long iFollowed;

    public GameLiveTagInfo() {
    }

    protected GameLiveTagInfo(Parcel in) {
        iTagId = in.readLong();
        pcTagName = in.readString();
        iFollowed = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iTagId);
        dest.writeString(pcTagName);
        dest.writeLong(iFollowed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameLiveTagInfo> CREATOR = new Creator<GameLiveTagInfo>() {
        @Override
        public GameLiveTagInfo createFromParcel(Parcel in) {
            return new GameLiveTagInfo(in);
        }

        @Override
        public GameLiveTagInfo[] newArray(int size) {
            return new GameLiveTagInfo[size];
        }
    };
}
