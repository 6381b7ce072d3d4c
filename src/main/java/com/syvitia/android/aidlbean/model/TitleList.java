/*
 * Wraps an array of TitleItem entries together with a separately stored count for transfer over a
 * Parcel. iCount is written as its own long and is not derived from the array. writeTypedArray
 * records the array's length itself, and a null array comes back as null.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TitleList implements Parcelable {

	public long iCount;
	public TitleItem[] ptTitleList;

	public TitleList() {
	}

    protected TitleList(Parcel in) {
    	iCount = in.readLong();
    	ptTitleList = in.createTypedArray(TitleItem.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeLong(iCount);
    	dest.writeTypedArray(ptTitleList, flags);
    }

	public static final Creator<TitleList> CREATOR = new Creator<TitleList>() {
		@Override
		public TitleList createFromParcel(Parcel in) {
			return new TitleList(in);
		}

		@Override
		public TitleList[] newArray(int size) {
			return new TitleList[size];
		}
	};
}
