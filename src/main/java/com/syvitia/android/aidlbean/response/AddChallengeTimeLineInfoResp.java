/*
 * Response with no fields of its own. Parceling only delegates to the superclass, so its parcel
 * form is exactly the superclass state. The CREATOR is still needed so Android rebuilds this
 * concrete type rather than the parent.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AddChallengeTimeLineInfoResp extends Response {
    public AddChallengeTimeLineInfoResp() {
    }

    protected AddChallengeTimeLineInfoResp(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<AddChallengeTimeLineInfoResp> CREATOR = new Parcelable.Creator<AddChallengeTimeLineInfoResp>() {
        @Override
        public AddChallengeTimeLineInfoResp createFromParcel(Parcel in) {
            return new AddChallengeTimeLineInfoResp(in);
        }

        @Override
        public AddChallengeTimeLineInfoResp[] newArray(int size) {
            return new AddChallengeTimeLineInfoResp[size];
        }
    };
}
