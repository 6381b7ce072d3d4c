/*
 * Pairs an anchor's live room info with its wealth info and passes both through a Parcel as nested
 * parcelables, live info first, wealth info second.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AnchorInfoItem implements Parcelable {

    /**
     * Both parts start as empty instances so a new item has no null parts; after unparcelling they
     * hold whatever was written, null included.
     */
    public LiveRoomInfo tLiveInfo = new LiveRoomInfo();
    public LiveWealthInfo tWealthInfo = new LiveWealthInfo();

    public AnchorInfoItem() {
    }

    /**
     * readParcelable uses each nested class's loader to rebuild it, and the read order must match
     * the writeParcelable order in writeToParcel.
     */
    protected AnchorInfoItem(Parcel in) {
        tLiveInfo = in.readParcelable(LiveRoomInfo.class.getClassLoader());
        tWealthInfo = in.readParcelable(LiveWealthInfo.class.getClassLoader());
    }

    public static final Creator<AnchorInfoItem> CREATOR = new Creator<AnchorInfoItem>() {
        @Override
        public AnchorInfoItem createFromParcel(Parcel in) {
            return new AnchorInfoItem(in);
        }

        @Override
        public AnchorInfoItem[] newArray(int size) {
            return new AnchorInfoItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(tLiveInfo,flags);
        dest.writeParcelable(tWealthInfo,flags);
    }
}
