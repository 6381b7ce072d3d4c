/*
 * Parcelable response carrying one comment id after the base Response fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class ModChallengeCommentResp extends Response {
    public long iCommentId;

    public ModChallengeCommentResp() {}

    protected ModChallengeCommentResp(Parcel in) {
        super(in);
        // This single long read matches the single writeLong in writeToParcel. Any added field
        // must be appended after it on both sides.
        iCommentId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iCommentId);
    }

    public static final Creator<ModChallengeCommentResp> CREATOR = new Creator<ModChallengeCommentResp>() {
        @Override
        public ModChallengeCommentResp createFromParcel(Parcel in) {
            return new ModChallengeCommentResp(in);
        }

        @Override
        public ModChallengeCommentResp[] newArray(int size) {
            return new ModChallengeCommentResp[size];
        }
    };
}
