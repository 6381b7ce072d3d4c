/*
 * Wraps an array of ad space configurations plus a separate count for Parcel transfer; the array
 * goes through writeTypedArray and createTypedArray, which record the length and then each element
 * through AdSpaceConfItem's own parcel methods.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdSpaceListConf implements Parcelable {

    /**
     * iCount is written independently of ptList and nothing here ties it to ptList.length, so
     * loops should be bounded by the array itself.
     */
    public long iCount;
    public AdSpaceConfItem[] ptList;

    public AdSpaceListConf() {
    }

    protected AdSpaceListConf(Parcel in) {
        iCount = in.readLong();
        // A null ptList written by writeTypedArray comes back as null, not as an empty array.
        ptList = in.createTypedArray(AdSpaceConfItem.CREATOR);
    }

    public static final Creator<AdSpaceListConf> CREATOR = new Creator<AdSpaceListConf>() {
        @Override
        public AdSpaceListConf createFromParcel(Parcel in) {
            return new AdSpaceListConf(in);
        }

        @Override
        public AdSpaceListConf[] newArray(int size) {
            return new AdSpaceListConf[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(iCount);
        parcel.writeTypedArray(ptList,flags);
    }
}
