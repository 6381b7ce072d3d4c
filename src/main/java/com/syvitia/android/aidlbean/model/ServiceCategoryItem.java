/*
 * Holds a category id, a parent id, a name and a description in SKBuiltinString_t wrappers, and a
 * payment field. writeToParcel writes two longs, then the two wrappers as nested Parcelables, then
 * one long. The protected constructor behind CREATOR reads that exact sequence.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceCategoryItem implements Parcelable {

    public long             iCategoryId;
    public long             iParentCategoryId;
    public SKBuiltinString_t tCategoryName = new SKBuiltinString_t();
    public SKBuiltinString_t tCategoryDesc = new SKBuiltinString_t();
    public long iIsPayment;

    public ServiceCategoryItem() {
    }

    protected ServiceCategoryItem(Parcel in) {
        iCategoryId = in.readLong();
        iParentCategoryId = in.readLong();
        // SKBuiltinString_t's class loader lets readParcelable turn the stored class name into
        // that type. A wrapper written as null comes back null, replacing the empty initial value.
        tCategoryName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tCategoryDesc = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        iIsPayment = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iCategoryId);
        dest.writeLong(iParentCategoryId);
        dest.writeParcelable(tCategoryName, flags);
        dest.writeParcelable(tCategoryDesc, flags);
        dest.writeLong(iIsPayment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceCategoryItem> CREATOR = new Creator<ServiceCategoryItem>() {
        @Override
        public final ServiceCategoryItem[] newArray(int size) {
            return new ServiceCategoryItem[size];
        }

        @Override
        public final ServiceCategoryItem createFromParcel(Parcel in) {
            return new ServiceCategoryItem(in);
        }
    };
}
