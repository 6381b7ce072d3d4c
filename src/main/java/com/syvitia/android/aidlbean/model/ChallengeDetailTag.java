/*
 * Describes one tag on a challenge detail (ID, image, name and lifecycle flag) as a Parcelable.
 * The constructor reads the four fields in the order writeToParcel writes them.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChallengeDetailTag implements Parcelable {
    /**
     * Parcelled with writeString and readString, so a null ID round-trips as null.
     */
    public String llId;
    public String pcImg;
    public String pcName;
    /**
     * Defaults to 0, which is neither listed state, so a fresh instance carries no lifecycle value
     * until one is set.
     */
    public long iFlag;//标签生命周期 = 1：上线（可见带标签的） = 2 下线（可见不带标签的）

    public ChallengeDetailTag() {
    }

    protected ChallengeDetailTag(Parcel in) {
        llId = in.readString();
        pcImg = in.readString();
        pcName = in.readString();
        iFlag = in.readLong();
    }

    public static final Creator<ChallengeDetailTag> CREATOR = new Creator<ChallengeDetailTag>() {
        @Override
        public ChallengeDetailTag createFromParcel(Parcel in) {
            return new ChallengeDetailTag(in);
        }

        @Override
        public ChallengeDetailTag[] newArray(int size) {
            return new ChallengeDetailTag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(llId);
        dest.writeString(pcImg);
        dest.writeString(pcName);
        dest.writeLong(iFlag);
    }
}
