/*
 * Pairs a small and a large image URL for a challenge in a Parcelable; both are written and read
 * as strings, small first, then big.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChallengeImg implements Parcelable{

    public String pcSmallImgUrl;
    public String pcBigImgUrl;

    public ChallengeImg() {
    }

    /**
     * Both fields are strings, so swapping these two reads would silently exchange the small and
     * big URLs with no error.
     */
    protected ChallengeImg(Parcel in) {
        pcSmallImgUrl = in.readString();
        pcBigImgUrl = in.readString();
    }

    public static final Creator<ChallengeImg> CREATOR = new Creator<ChallengeImg>() {
        @Override
        public ChallengeImg createFromParcel(Parcel in) {
            return new ChallengeImg(in);
        }

        @Override
        public ChallengeImg[] newArray(int size) {
            return new ChallengeImg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null URLs are written as null markers and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcSmallImgUrl);
        dest.writeString(pcBigImgUrl);
    }
}
