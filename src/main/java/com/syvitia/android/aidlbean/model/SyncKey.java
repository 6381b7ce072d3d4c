/*
 * Carries a sync key as a count plus an array of KeyVal entries over a Parcel. iKeyCount is
 * written as its own long and is not taken from ptKey's length. writeTypedArray records the
 * array's length separately, so both come back exactly as the sender set them.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncKey implements Parcelable {

	public long iKeyCount;
	public KeyVal[] ptKey;

	public SyncKey() {
		
	}

    protected SyncKey(Parcel in ) {
    	iKeyCount = in.readLong();
		// A null array written on the other side comes back as null here.
		ptKey = in.createTypedArray(KeyVal.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeLong(iKeyCount);
        dest.writeTypedArray(ptKey, flags);
    }

    public static final Creator<SyncKey> CREATOR = new Creator<SyncKey>() {
        @Override
        public SyncKey createFromParcel(Parcel in) {
            return new SyncKey(in);
        }

        @Override
        public SyncKey[] newArray(int size) {
            return new SyncKey[size];
        }
    };
}
