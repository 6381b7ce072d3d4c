/*
 * Parcels a long count together with an array of command items, count first.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VoipCmdList implements Parcelable {

    /**
     * Sent as its own long and never compared with ptList.length, so the two can disagree after a
     * round trip; for example, iCount 5 with a two-element array reads back as 5 and 2.
     */
    public long   iCount;
    public VoipCmdItem[] ptList;

    public VoipCmdList() {
    }

    protected VoipCmdList(Parcel in) {
        iCount = in.readLong();
        // createTypedArray reads the length that writeTypedArray stored and builds each element
        // through VoipCmdItem.CREATOR; a null array is written as length -1 and read back as null.
        ptList = in.createTypedArray(VoipCmdItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iCount);
        dest.writeTypedArray(ptList, flags);
    }

    public static final Creator<VoipCmdList> CREATOR = new Creator<VoipCmdList>() {
        @Override
        public VoipCmdList[] newArray(int size) {
            return new VoipCmdList[size];
        }

        @Override
        public VoipCmdList createFromParcel(Parcel in) {
            return new VoipCmdList(in);
        }
    };
}
