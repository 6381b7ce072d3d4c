/*
 * Wraps a single user-name string as a Parcelable, written with writeString and read back with
 * readString; a null name comes back as null.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowUser implements Parcelable {

    public String pcUserName;                // 被关注的用户名UserName

    public FollowUser () {

    }

    protected FollowUser (Parcel in) {
        pcUserName = in.readString();
    }

    public static final Creator<FollowUser> CREATOR = new Creator<FollowUser>() {
        @Override
        public FollowUser createFromParcel(Parcel in) {
            return new FollowUser(in);
        }

        @Override
        public FollowUser[] newArray(int size) {
            return new FollowUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only one value is written, so the Parcel constructor must read exactly one string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcUserName);
    }
}
