/*
 * Parcels a followed contact: two nested SKBuiltinString_t names, an int, four strings, a nested
 * Birthday and five longs. writeToParcel and the Parcel constructor visit all thirteen fields in
 * one shared order, so any change must be made at the same position on both sides.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModFollowContact implements Parcelable {
	public SKBuiltinString_t tUserName = new SKBuiltinString_t();
	public SKBuiltinString_t tNickName = new SKBuiltinString_t();
	/**
	 * Parcelled with writeInt and readInt, four bytes rather than eight; changing its type means
	 * changing both calls or later fields misalign.
	 */
	public int iSex;
	public String pcSignature;
	public String pcBigImgUrl;
	public String pcSmallImgUrl;
	public Birthday tBirthday = new Birthday();
	public String pcCoverImgUrl;
	public long iFocusTime;
	public long iIdentityFlag;
	public long iDelFlag;
	public long iStudioIDFlag;
	public long iLevel;

	public static final Creator<ModFollowContact> CREATOR = new Creator<ModFollowContact>() {
		@Override
		public ModFollowContact createFromParcel(Parcel in) {
			return new ModFollowContact(in);
		}

		@Override
		public ModFollowContact[] newArray(int size) {
			return new ModFollowContact[size];
		}
	};

	public ModFollowContact() {
	}

	protected ModFollowContact(Parcel in) {
		tUserName = in
				.readParcelable(SKBuiltinString_t.class.getClassLoader());
		tNickName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
		iSex = in.readInt();
		pcSignature = in.readString();
		pcBigImgUrl = in.readString();
		pcSmallImgUrl = in.readString();
		// Birthday is rebuilt through its own class loader and CREATOR, sitting between the small
		// image string and the cover image string in the stream.
		tBirthday = in.readParcelable(Birthday.class.getClassLoader());
		pcCoverImgUrl = in.readString();
		iFocusTime = in.readLong();
		iIdentityFlag = in.readLong();
		iDelFlag = in.readLong();
		iStudioIDFlag = in.readLong();
		iLevel = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(tUserName, flags);
		dest.writeParcelable(tNickName, flags);
		dest.writeInt(iSex);
		dest.writeString(pcSignature);
		dest.writeString(pcBigImgUrl);
		dest.writeString(pcSmallImgUrl);
		dest.writeParcelable(tBirthday, flags);
		dest.writeString(pcCoverImgUrl);
		dest.writeLong(iFocusTime);
		dest.writeLong(iIdentityFlag);
		dest.writeLong(iDelFlag);
		dest.writeLong(iStudioIDFlag);
		dest.writeLong(iLevel);
	}
}
