/*
 * Parcelable ad entry holding a placement id and a numeric id. The public constructor takes id
 * from a static counter shared by all instances, so ids run 1, 2, 3 in creation order within one
 * process. The Parcel constructor restores the written id and leaves the counter alone.
 */
package com.syvitia.app.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdBean implements Parcelable {
    private static int count = 0;
    private int id;
    private String placementId;

    public AdBean(String placementId) {
        this.placementId = placementId;
        this.id = ++count;
    }

    public int getId() {
        return id;
    }

    public String getPlacementId() {
        return placementId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.placementId);
        dest.writeInt(this.id);
    }


    /**
     * Reads in the order writeToParcel wrote: the string first, then the int.
     */
    protected AdBean(Parcel in) {
        this.placementId = in.readString();
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<AdBean> CREATOR = new Parcelable.Creator<AdBean>() {
        @Override
        public AdBean createFromParcel(Parcel source) {
            return new AdBean(source);
        }

        @Override
        public AdBean[] newArray(int size) {
            return new AdBean[size];
        }
    };
}
