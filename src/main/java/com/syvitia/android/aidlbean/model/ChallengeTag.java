/*
 * Holds one tag as two strings and flattens them to a Parcel in the same order the Parcel
 * constructor reads them back. ChallengeInfo stores arrays of it and rebuilds them through
 * CREATOR.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChallengeTag implements Parcelable {

    public String llTagId;
    public String pcTagContent;

    public ChallengeTag() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.llTagId);
        dest.writeString(this.pcTagContent);
    }

    /**
     * Either string may be null, and readString returns null where null was written.
     */
    protected ChallengeTag(Parcel in) {
        this.llTagId = in.readString();
        this.pcTagContent = in.readString();
    }

    public static final Creator<ChallengeTag> CREATOR = new Creator<ChallengeTag>() {
        @Override
        public ChallengeTag createFromParcel(Parcel source) {
            return new ChallengeTag(source);
        }

        @Override
        public ChallengeTag[] newArray(int size) {
            return new ChallengeTag[size];
        }
    };
}
