package com.syvitia.android.aidlbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries any Parcelable bean across the socket service's binder: the bean is written with its
 * class name, so it comes back as its own type.
 */
public class ParcelableWrapper implements Parcelable {
    private final Parcelable parcelable;

    public ParcelableWrapper(Parcelable parcelable) {
        this.parcelable = parcelable;
    }

    protected ParcelableWrapper(Parcel in) {
        parcelable = in.readParcelable(ParcelableWrapper.class.getClassLoader());
    }

    public Parcelable getParcelable() {
        return parcelable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(parcelable, flags);
    }

    public static final Creator<ParcelableWrapper> CREATOR = new Creator<ParcelableWrapper>() {
        @Override
        public ParcelableWrapper createFromParcel(Parcel in) {
            return new ParcelableWrapper(in);
        }

        @Override
        public ParcelableWrapper[] newArray(int size) {
            return new ParcelableWrapper[size];
        }
    };
}
