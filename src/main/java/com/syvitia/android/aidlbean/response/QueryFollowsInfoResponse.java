/*
 * Parcels one page of the followed-rooms list: a next-skip value, a follow count and an array of
 * FollowLiveInfo entries, each in that order after the base Response fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.FollowLiveInfo;

/**
 * 获取我的关注列表返回结果
 */

public class QueryFollowsInfoResponse extends Response {
    public static final Parcelable.Creator<QueryFollowsInfoResponse> CREATOR = new Parcelable.Creator<QueryFollowsInfoResponse>() {
        @Override
        public QueryFollowsInfoResponse createFromParcel(Parcel source) {
            return new QueryFollowsInfoResponse(source);
        }

        @Override
        public QueryFollowsInfoResponse[] newArray(int size) {
            return new QueryFollowsInfoResponse[size];
        }
    };

    /**
     * This value passes through unchanged. Nothing here computes it from the list.
     */
    public long iNextSkip;
    public long iFollowCount;
    public FollowLiveInfo[] ptFollowList;

    public QueryFollowsInfoResponse() {
    }

    protected QueryFollowsInfoResponse(Parcel in) {
        super(in);
        iNextSkip = in.readLong();
        iFollowCount = in.readLong();
        // Each entry is rebuilt through FollowLiveInfo.CREATOR, and the whole list comes back null
        // if null was written. iFollowCount is a separate field, so it can differ from the array
        // length.
        ptFollowList = in.createTypedArray(FollowLiveInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iNextSkip);
        dest.writeLong(iFollowCount);
        dest.writeTypedArray(ptFollowList, flags);
    }
}
