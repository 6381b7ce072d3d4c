/*
 * Carries a room id, a key buffer, a room key string and a selector through a Parcel.
 * writeToParcel and the Parcel constructor must handle these fields in the same order, after the
 * superclass state, or every later read shifts.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.SKBuiltinBuffer_t;

public class VoipSyncReq extends Request {
	public long iRoomId;
	public SKBuiltinBuffer_t tKeyBuf = new SKBuiltinBuffer_t();
	public String pcRoomKey;
	public int iSelector;

	public VoipSyncReq() {
	}

	protected VoipSyncReq(Parcel in) {
		super(in);
		iRoomId = in.readLong();
		// readParcelable returns null when the sender wrote null, so the default buffer from the
		// field initializer is not kept in that case.
		tKeyBuf = in.readParcelable(SKBuiltinBuffer_t.class.getClassLoader());
		pcRoomKey = in.readString();
		iSelector = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iRoomId);
		dest.writeParcelable(tKeyBuf, flags);
		dest.writeString(pcRoomKey);
		dest.writeInt(iSelector);
	}

	public static final Parcelable.Creator<VoipSyncReq> CREATOR = new Parcelable.Creator<VoipSyncReq>() {
		@Override
		public VoipSyncReq createFromParcel(Parcel in) {
			return new VoipSyncReq(in);
		}

		@Override
		public VoipSyncReq[] newArray(int size) {
			return new VoipSyncReq[size];
		}
	};
}
