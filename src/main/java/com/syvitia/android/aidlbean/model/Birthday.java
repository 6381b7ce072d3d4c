/*
 * Holds a date as separate year, month and day numbers and parcels them in that order. Nothing
 * here checks that they form a real date.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Birthday implements Parcelable{
    /**
     * All three parts are zero on a default-constructed instance, so an unset birthday reads as
     * zeros rather than null.
     */
    public long iYear;
    public long iMonth;
    public long iDay;

    public Birthday() {
    }

    /**
     * Reads year, month and day in the order writeToParcel writes them.
     */
    protected Birthday(Parcel in) {
        iYear = in.readLong();
        iMonth = in.readLong();
        iDay = in.readLong();
    }

    public static final Creator<Birthday> CREATOR = new Creator<Birthday>() {
        @Override
        public Birthday createFromParcel(Parcel in) {
            return new Birthday(in);
        }

        @Override
        public Birthday[] newArray(int size) {
            return new Birthday[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iYear);
        dest.writeLong(iMonth);
        dest.writeLong(iDay);
    }
}
