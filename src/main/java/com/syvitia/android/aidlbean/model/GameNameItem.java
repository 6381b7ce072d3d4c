/*
 * Parcels a pair of strings, pcLanguage then pcName, and rebuilds them in that order; null values
 * come back as null.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GameNameItem implements Parcelable {
    public String pcLanguage;
    public String pcName;

    public GameNameItem() {
    }

    /**
     * Both fields are strings, so swapping the two reads against writeToParcel would not fail but
     * would silently exchange language and name.
     */
    protected GameNameItem(Parcel in) {
        pcLanguage = in.readString();
        pcName = in.readString();
    }

    public static final Creator<GameNameItem> CREATOR = new Creator<GameNameItem>() {
        @Override
        public GameNameItem createFromParcel(Parcel in) {
            return new GameNameItem(in);
        }

        @Override
        public GameNameItem[] newArray(int size) {
            return new GameNameItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcLanguage);
        dest.writeString(pcName);
    }
}
