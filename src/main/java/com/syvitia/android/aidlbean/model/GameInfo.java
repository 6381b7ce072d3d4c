/*
 * Describes a game as a Parcelable: id, icon and cover images with thumbnails, a default name, a
 * list of localized names, and several flag longs. The localized names travel as a typed array of
 * GameNameItem between the count and the flags, so the reader needs GameNameItem.CREATOR at
 * exactly that point. Both directions follow declaration order, and all thirteen values must stay
 * aligned in writeToParcel and the Parcel constructor.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GameInfo implements Parcelable {
    public long iGameId;                    //游戏GameId
    public String pcIcon;                   //游戏图标
    public String pcIconThumb;              //游戏图标缩略图
    public String pcCover;                  //游戏封面
    public String pcCoverThumb;             //游戏封面缩略图
    public String pcGameName;               //默认的游戏名称
    public long iNameCount;                 //游戏多语言数量
    public GameNameItem[] ptNameList;       //游戏多语言名称列表
    public long iHotFlag;                   //热门标记
    public long iIsFollow;                  //当前用户是否关注了该游戏
    public String pcTagName;                // 该游戏的标签名
    public long iStatisObjCount;            // 统计对象标识 0表示是没有统计过
    public long iScreenMode;                // 屏幕模式，0横屏、1竖屏

    /**
     * ptNameList starts null; writeTypedArray then writes -1 and createTypedArray restores null,
     * so callers must null-check it after a round trip.
     */
    public GameInfo() {
        ptNameList = null;
    }

    protected GameInfo(Parcel in) {
        iGameId = in.readLong();
        pcIcon = in.readString();
        pcIconThumb = in.readString();
        pcCover = in.readString();
        pcCoverThumb = in.readString();
        pcGameName = in.readString();
        iNameCount = in.readLong();
        // Reads the element count stored by the writer and calls GameNameItem.CREATOR for each
        // element. iNameCount just above is a separate value and is not checked against that
        // length.
        ptNameList = in.createTypedArray(GameNameItem.CREATOR);
        iHotFlag = in.readLong();
        iIsFollow = in.readLong();
        pcTagName = in.readString();
        iStatisObjCount = in.readLong();
        iScreenMode = in.readLong();
    }

    public static final Creator<GameInfo> CREATOR = new Creator<GameInfo>() {
        @Override
        public GameInfo createFromParcel(Parcel in) {
            return new GameInfo(in);
        }

        @Override
        public GameInfo[] newArray(int size) {
            return new GameInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iGameId);
        dest.writeString(pcIcon);
        dest.writeString(pcIconThumb);
        dest.writeString(pcCover);
        dest.writeString(pcCoverThumb);
        dest.writeString(pcGameName);
        dest.writeLong(iNameCount);
        // Each element is written with its own writeToParcel and no class name, which is why the
        // reader must know the element type in advance.
        dest.writeTypedArray(ptNameList, flags);
        dest.writeLong(iHotFlag);
        dest.writeLong(iIsFollow);
        dest.writeString(pcTagName);
        dest.writeLong(iStatisObjCount);
        dest.writeLong(iScreenMode);
    }
}
