/*
 * Moves a user name and two long values through a Parcel. writeToParcel writes the string, then
 * iBitMask, then iBitVal, and the Parcel constructor reads them back in that order, so the two
 * lists must change together.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群成员或群主信息
 */

public class ModPubUserContact implements Parcelable {

    public String pcUserName;

    public long iBitMask;
    public long iBitVal;

    public ModPubUserContact() {
    }

    /**
     * A null pcUserName survives the round trip as null.
     */
    protected ModPubUserContact(Parcel in) {
        pcUserName = in.readString();
        iBitMask = in.readLong();
        iBitVal = in.readLong();
    }

    public static final Creator<ModPubUserContact> CREATOR = new Creator<ModPubUserContact>() {
        @Override
        public ModPubUserContact createFromParcel(Parcel in) {
            return new ModPubUserContact(in);
        }

        @Override
        public ModPubUserContact[] newArray(int size) {
            return new ModPubUserContact[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcUserName);
        dest.writeLong(iBitMask);
        dest.writeLong(iBitVal);
    }
}
