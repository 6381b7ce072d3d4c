/*
 * Parcelable list item that is either a clip or an ad, tagged by dataType. Each constructor fills
 * only one payload and leaves the other null, so getClipInfo or getAdBean returns null for the
 * unused kind. writeToParcel writes type, clip and ad in that order, and the Parcel constructor
 * must read them back in the same order.
 */
package com.syvitia.app.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.ClipInfo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class ClipItemData implements Parcelable {

    /**
     * Holds a Type value, NORMAL (0) or AD (1); nothing in this class checks that at run time.
     */
    @Type
    private int dataType;
    private ClipInfo clipInfo;
    private AdBean adBean;

    public ClipItemData(@Type int dataType, AdBean adBean) {
        this.dataType = dataType;
        this.adBean = adBean;
    }

    public ClipItemData(@Type int dataType, ClipInfo clipInfo) {
        this.dataType = dataType;
        this.clipInfo = clipInfo;
    }

    public int getDataType() {
        return dataType;
    }

    public ClipInfo getClipInfo() {
        return clipInfo;
    }

    public AdBean getAdBean() {
        return adBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.dataType);
        // Both payloads are written even when one is null; writeParcelable records the null, so
        // the read side gets null back.
        dest.writeParcelable(this.clipInfo, flags);
        dest.writeParcelable(this.adBean, flags);
    }

    protected ClipItemData(Parcel in) {
        this.dataType = in.readInt();
        this.clipInfo = in.readParcelable(ClipInfo.class.getClassLoader());
        this.adBean = in.readParcelable(AdBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ClipItemData> CREATOR = new Parcelable.Creator<ClipItemData>() {
        @Override
        public ClipItemData createFromParcel(Parcel source) {
            return new ClipItemData(source);
        }

        @Override
        public ClipItemData[] newArray(int size) {
            return new ClipItemData[size];
        }
    };

    /**
     * CLASS retention keeps the annotation in bytecode but not at run time, so it serves tools
     * only.
     */
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @Retention(RetentionPolicy.CLASS)
    public @interface Type {
        int NORMAL = 0;
        int AD = 1;
    }
}
