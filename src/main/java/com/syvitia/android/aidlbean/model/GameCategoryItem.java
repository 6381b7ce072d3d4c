/*
 * Parcels one node of a game-category tree: its own id, its parent's id, a level and a name. No
 * parent lookup or level check happens here; the values are only stored and copied. Reader and
 * writer both use the order id, parent id, level, name.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GameCategoryItem implements Parcelable {
    /**
     * 分类ID
     */
    public long iCategoryId;
    /**
     * 父类分类ID
     */
    public long iParentCategoryId;
    /**
     * 层级
     */
    public long iLevel;
    /**
     * 分类名
     */
    public String pcName;

    public GameCategoryItem () {

    }

    /**
     * Three readLong calls come before the single readString, matching writeToParcel; adding a
     * field means inserting it at the same spot in both methods.
     */
    protected GameCategoryItem (Parcel in) {
        iCategoryId = in.readLong();
        iParentCategoryId = in.readLong();
        iLevel = in.readLong();
        pcName = in.readString();
    }

    public static final Creator<GameCategoryItem> CREATOR = new Creator<GameCategoryItem>() {
        @Override
        public GameCategoryItem createFromParcel(Parcel in) {
            return new GameCategoryItem(in);
        }

        @Override
        public GameCategoryItem[] newArray(int size) {
            return new GameCategoryItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iCategoryId);
        dest.writeLong(iParentCategoryId);
        dest.writeLong(iLevel);
        dest.writeString(pcName);
    }
}
