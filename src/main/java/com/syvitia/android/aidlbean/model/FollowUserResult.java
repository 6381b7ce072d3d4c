/*
 * Pairs an int result code with the followed user's name for return across processes. The int is
 * written first with writeInt and must be read first with readInt. Reading it as a long would
 * misalign the string that follows.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowUserResult implements Parcelable {
    /**
     * Per its note, 0 means success; any other value is passed through unchanged.
     */
    public int iRet;                // 错误码。0成功，其他失败
    public String pcUserName;            // 被关注的用户名

    public FollowUserResult() {

    }

    protected FollowUserResult(Parcel in) {
        iRet = in.readInt();
        pcUserName = in.readString();
    }

    public static final Creator<FollowUserResult> CREATOR = new Creator<FollowUserResult>() {
        @Override
        public FollowUserResult createFromParcel(Parcel in) {
            return new FollowUserResult(in);
        }

        @Override
        public FollowUserResult[] newArray(int size) {
            return new FollowUserResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iRet);
        dest.writeString(pcUserName);
    }
}
