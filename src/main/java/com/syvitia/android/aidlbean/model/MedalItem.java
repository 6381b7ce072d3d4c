/*
 * Carries a numeric medal id and an image string across a Parcel, writing the long first and the
 * nested SKBuiltinString_t second; the Parcel constructor reads them back in that same order, and
 * MedalsInfo builds arrays of these through CREATOR.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MedalItem implements Parcelable {
	public long iMedalId;
	public SKBuiltinString_t tImgUrl=new SKBuiltinString_t();

	public static final Creator<MedalItem> CREATOR = new Creator<MedalItem>() {
		@Override
		public MedalItem createFromParcel(Parcel in) {
			return new MedalItem(in);
		}

		@Override
		public MedalItem[] newArray(int size) {
			return new MedalItem[size];
		}
	};

	public MedalItem() {
	}

	protected MedalItem(Parcel in) {
		iMedalId = in.readLong();
		tImgUrl = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(iMedalId);
		dest.writeParcelable(tImgUrl, flags);
	}
}
