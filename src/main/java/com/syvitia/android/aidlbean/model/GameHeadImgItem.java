/*
 * Carries one game's id, name and list of system head images, the list being a typed array of
 * SysHeadImgItem. writeTypedArray records a length and then each element, and createTypedArray
 * rebuilds them with SysHeadImgItem.CREATOR. A null array is written as length -1 and read back as
 * null.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GameHeadImgItem implements Parcelable {

    public long iGameId;                        //游戏ID
    public String pcGameName;                   //游戏名称
    public long iHeadImgCount;                  //系统头像数量
    public SysHeadImgItem[] ptHeadImgList;      //系统头像列表

    /**
     * The list starts null, which writeTypedArray accepts.
     */
    public GameHeadImgItem() {
        ptHeadImgList = null;
    }

    protected GameHeadImgItem(Parcel in) {
        iGameId = in.readLong();
        pcGameName = in.readString();
        // iHeadImgCount is parceled separately from the array and is never compared with its
        // length. For example, a count of 3 can travel alongside a null list.
        iHeadImgCount = in.readLong();
        ptHeadImgList = in.createTypedArray(SysHeadImgItem.CREATOR);
    }

    public static final Creator<GameHeadImgItem> CREATOR = new Creator<GameHeadImgItem>() {
        @Override
        public GameHeadImgItem createFromParcel(Parcel in) {
            return new GameHeadImgItem(in);
        }

        @Override
        public GameHeadImgItem[] newArray(int size) {
            return new GameHeadImgItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iGameId);
        dest.writeString(pcGameName);
        dest.writeLong(iHeadImgCount);
        dest.writeTypedArray(ptHeadImgList, flags);
    }
}
