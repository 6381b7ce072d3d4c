/*
 * Parcelable response with an int tag count and a ChallengeTag array, serialized after the base
 * Response fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.ChallengeTag;

public class ModChallengeContentResp extends Response {

    /**
     * Count of Challenge Tag List
     */
    public int iTagCount;
    /**
     * Challenge Tag List
     */
    public ChallengeTag[] ptTagList;

    public ModChallengeContentResp() {}

    protected ModChallengeContentResp(Parcel in) {
        super(in);
        // The count is written with writeInt, not writeLong, so it must be read with readInt.
        iTagCount = in.readInt();
        // The array is rebuilt through ChallengeTag.CREATOR. A null array arrives as null, and its
        // length is not checked against iTagCount.
        ptTagList = in.createTypedArray(ChallengeTag.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(iTagCount);
        dest.writeTypedArray(ptTagList, flags);
    }

    public static final Creator<ModChallengeContentResp> CREATOR = new Creator<ModChallengeContentResp>() {
        @Override
        public ModChallengeContentResp createFromParcel(Parcel in) {
            return new ModChallengeContentResp(in);
        }

        @Override
        public ModChallengeContentResp[] newArray(int size) {
            return new ModChallengeContentResp[size];
        }
    };
}
