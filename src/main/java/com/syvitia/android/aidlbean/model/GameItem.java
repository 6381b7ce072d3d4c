/*
 * Carries a short game reference as a Parcelable: id, icon, icon thumbnail and name, written and
 * read as one long followed by three strings. It holds some of GameInfo's fields but is a separate
 * type with its own CREATOR and parcel layout.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GameItem implements Parcelable {

    public long iGameId;                        //游戏ID
    public String pcIcon;                       //游戏图标
    public String pcIconThumb;                  //游戏图标缩略图
    public String pcGameName;                   //游戏名称

    public GameItem() {

    }

    /**
     * Reads iGameId, then pcIcon, pcIconThumb and pcGameName, the same order writeToParcel uses.
     */
    protected GameItem(Parcel in) {
        iGameId = in.readLong();
        pcIcon = in.readString();
        pcIconThumb = in.readString();
        pcGameName = in.readString();
    }

    public static final Creator<GameItem> CREATOR = new Creator<GameItem>() {
        @Override
        public GameItem createFromParcel(Parcel in) {
            return new GameItem(in);
        }

        @Override
        public GameItem[] newArray(int size) {
            return new GameItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only flat values are written, so flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iGameId);
        dest.writeString(pcIcon);
        dest.writeString(pcIconThumb);
        dest.writeString(pcGameName);
    }
}
