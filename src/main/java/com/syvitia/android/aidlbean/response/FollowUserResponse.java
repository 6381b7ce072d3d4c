/*
 * Carries the result of a follow operation: the operation type, a user count and per-user results.
 * They are parcelled after the base Response fields, and the write and read order match.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.FollowUserResult;

public class FollowUserResponse extends Response {
    public long iOpType;
    /**
     * Written and read as its own long, apart from ptUserList.length.
     */
    public long iUserCount;
    public FollowUserResult[] ptUserList;

    public FollowUserResponse() {
    }

    protected FollowUserResponse(Parcel in) {
        super(in);
        iOpType = in.readLong();
        iUserCount = in.readLong();
        // Each element is rebuilt with FollowUserResult.CREATOR; a null array written by
        // writeTypedArray comes back as null.
        ptUserList = in.createTypedArray(FollowUserResult.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iOpType);
        dest.writeLong(iUserCount);
        dest.writeTypedArray(ptUserList, flags);
    }

    public static final Parcelable.Creator<FollowUserResponse> CREATOR = new Parcelable.Creator<FollowUserResponse>() {
        @Override
        public FollowUserResponse createFromParcel(Parcel in) {
            return new FollowUserResponse(in);
        }

        @Override
        public FollowUserResponse[] newArray(int size) {
            return new FollowUserResponse[size];
        }
    };
}
