/*
 * Parcels the id of the related challenge as a single string after the base Response fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定哪个挑战活动返回结果值
 */

public class RelateChallengeResp extends Response {
    public static final Parcelable.Creator<RelateChallengeResp> CREATOR = new Parcelable.Creator<RelateChallengeResp>() {
        @Override public RelateChallengeResp createFromParcel(Parcel source) {
            return new RelateChallengeResp(source);
        }

        @Override public RelateChallengeResp[] newArray(int size) {
            return new RelateChallengeResp[size];
        }
    };

    /**
     * This id is kept as a String on both sides of the parcel, so null is preserved and no numeric
     * conversion happens.
     */
    public String llChallengeId;

    public RelateChallengeResp() {}

    protected RelateChallengeResp(Parcel in) {
        super(in);

        // This is the only field read after super(in), matching the single writeString in
        // writeToParcel.
        llChallengeId = in.readString();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(llChallengeId);
    }
}
