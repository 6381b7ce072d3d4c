/*
 * Has no fields of its own; parceling and unparceling pass straight through to Response, so the
 * Parcel carries only the base class state for this result type.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class DelChallengeCommentResp extends Response {

    public DelChallengeCommentResp(){}

    protected DelChallengeCommentResp(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<DelChallengeCommentResp> CREATOR = new Parcelable.Creator<DelChallengeCommentResp>() {
        @Override
        public DelChallengeCommentResp createFromParcel(Parcel in) {
            return new DelChallengeCommentResp(in);
        }

        @Override
        public DelChallengeCommentResp[] newArray(int size) {
            return new DelChallengeCommentResp[size];
        }
    };

    /**
     * A new field goes after the super call here and after super(in) in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }
}
