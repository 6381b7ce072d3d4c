/*
 * Parcels a user name and a remark, both nested SKBuiltinString_t values, writing and reading them
 * in the same order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModContactRemark implements Parcelable {
	public SKBuiltinString_t tUserName = new SKBuiltinString_t();
	public SKBuiltinString_t tRemark = new SKBuiltinString_t();

	public ModContactRemark() {
	}

	public static final Creator<ModContactRemark> CREATOR = new Creator<ModContactRemark>() {
		@Override
		public ModContactRemark createFromParcel(Parcel in) {
			return new ModContactRemark(in);
		}

		@Override
		public ModContactRemark[] newArray(int size) {
			return new ModContactRemark[size];
		}
	};

	/**
	 * Both reads use the SKBuiltinString_t class loader to find the recorded class; a null written
	 * on the other side comes back as null, replacing the empty default instance.
	 */
	protected ModContactRemark(Parcel in) {
		tUserName = in
				.readParcelable(SKBuiltinString_t.class.getClassLoader());
		tRemark = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(tUserName, flags);
		dest.writeParcelable(tRemark, flags);
	}
}
