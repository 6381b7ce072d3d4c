/*
 * Pairs a title text with a type and a sort index for transfer over a Parcel. The nested
 * SKBuiltinString_t comes first and the two longs follow, in the same order in the constructor and
 * writeToParcel.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TitleItem implements Parcelable {

	public SKBuiltinString_t tTitleInfo = new SKBuiltinString_t();
	public long iTitleType;
	public long iSortIndex;

	public TitleItem() {
	}

    protected TitleItem(Parcel in) {
    	// A null title written by the sender replaces the default instance with null.
    	tTitleInfo = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
		iTitleType = in.readLong();
		iSortIndex = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeParcelable(tTitleInfo, flags);
    	dest.writeLong(iTitleType);
    	dest.writeLong(iSortIndex);
    }

	public static final Creator<TitleItem> CREATOR = new Creator<TitleItem>() {
		@Override
		public TitleItem createFromParcel(Parcel in) {
			return new TitleItem(in);
		}

		@Override
		public TitleItem[] newArray(int size) {
			return new TitleItem[size];
		}
	};
}
