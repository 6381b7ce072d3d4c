/*
 * Response carrying an id, a tag count and a ChallengeTag array through a Parcel, in the same
 * order both ways, after the superclass state.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.ChallengeTag;

public class AddChallengeResp extends Response {
	public String llId;
	public int iTagCount;
	public ChallengeTag[] ptTagList;

	public AddChallengeResp() {
	}

	protected AddChallengeResp(Parcel in) {
		super(in);
		llId = in.readString();
		// iTagCount travels as its own int and is not taken from ptTagList.length.
		iTagCount = in.readInt();
		// Returns null when the writer passed a null array.
		ptTagList = in.createTypedArray(ChallengeTag.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(llId);
		dest.writeInt(iTagCount);
		dest.writeTypedArray(ptTagList, flags);
	}

	public static final Parcelable.Creator<AddChallengeResp> CREATOR = new Parcelable.Creator<AddChallengeResp>() {
		@Override
		public AddChallengeResp createFromParcel(Parcel in) {
			return new AddChallengeResp(in);
		}

		@Override
		public AddChallengeResp[] newArray(int size) {
			return new AddChallengeResp[size];
		}
	};
}
