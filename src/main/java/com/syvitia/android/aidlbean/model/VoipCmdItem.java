/*
 * Pairs an int command id with a nested Parcelable buffer, writing the int first and the buffer
 * after it.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VoipCmdItem implements Parcelable {

	public int iCmdId;
	/**
	 * Starts non-null for objects built with the no-argument constructor; the Parcel constructor
	 * overwrites it with whatever was written, which is null if null was written.
	 */
	public SKBuiltinBuffer_t tCmdBuf = new SKBuiltinBuffer_t();

	public VoipCmdItem() {
	}

	protected VoipCmdItem(Parcel in) {
		iCmdId = in.readInt();
		// writeParcelable records the buffer's class name before its contents, and this class
		// loader lets readParcelable find that class.
		tCmdBuf = in.readParcelable(SKBuiltinBuffer_t.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(iCmdId);
		dest.writeParcelable(tCmdBuf, flags);
	}

	public static final Creator<VoipCmdItem> CREATOR = new Creator<VoipCmdItem>() {
		@Override
		public VoipCmdItem[] newArray(int size) {
			return new VoipCmdItem[size];
		}

		@Override
		public VoipCmdItem createFromParcel(Parcel in) {
			return new VoipCmdItem(in);
		}
	};
}
