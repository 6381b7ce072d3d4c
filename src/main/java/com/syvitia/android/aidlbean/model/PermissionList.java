/*
 * Wraps a count and an array of PermissionItem for Parcel transfer. It writes a long followed by a
 * typed array and reads them back in that order, using PermissionItem.CREATOR for each element.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PermissionList implements Parcelable {

    public long iCount;      //请求列表数目
    public PermissionItem[] ptList;    //请求列表，PermissionItem数组

    public PermissionList() {
    }

    protected PermissionList(Parcel in) {
        iCount = in.readLong();
        // The element count stored inside the typed array is separate from iCount, and nothing
        // here checks that they match. This returns null if a null array was written.
        ptList = in.createTypedArray(PermissionItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iCount);
        dest.writeTypedArray(ptList, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PermissionList> CREATOR = new Creator<PermissionList>() {
        @Override
        public PermissionList createFromParcel(Parcel in) {
            return new PermissionList(in);
        }

        @Override
        public PermissionList[] newArray(int size) {
            return new PermissionList[size];
        }
    };
}
