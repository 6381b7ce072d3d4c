/*
 * Carries a contact-deletion status and a nested user-name object between processes as a
 * Parcelable. writeToParcel emits the nested object first and the long second, and the Parcel
 * constructor reads them back in that same order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DelContact implements Parcelable {

    public long iStatus;
    public SKBuiltinString_t tUserName; //联系人用户名

    /**
     * Fresh instances start with a non-null name object, but one rebuilt from a Parcel holds null
     * if null was written.
     */
    public DelContact() {
        tUserName = new SKBuiltinString_t();
    }

    protected DelContact(Parcel in) {
        tUserName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        iStatus = in.readLong();
    }

    public static final Creator<DelContact> CREATOR = new Creator<DelContact>() {
        @Override
        public DelContact createFromParcel(Parcel in) {
            return new DelContact(in);
        }

        @Override
        public DelContact[] newArray(int size) {
            return new DelContact[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(tUserName, flags);
        dest.writeLong(iStatus);
    }
}
