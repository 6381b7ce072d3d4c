/*
 * Moves a page of kicked-out users between processes as a Parcel. The Response superclass part is
 * written first, then iStudioId, iCount, ptList and iMinId; the protected constructor reads them
 * back in that same order, and CREATOR exposes it to the framework.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.NewKickOutUserInfo;

/**
 * 获取踢出用户名单
 */

public class GetKickOutUserListResponse extends Response {

    /**
     * 主播ID
     */
    public long iStudioId;

    /**
     * 用户个数
     */
    public long iCount;

    /**
     * 踢出用户列表
     */
    public NewKickOutUserInfo[] ptList;

    /**
     * 当前返回列表中最小的ID
     */
    public long iMinId;

    public static final Parcelable.Creator<GetKickOutUserListResponse> CREATOR = new Parcelable.Creator<GetKickOutUserListResponse>() {
        @Override
        public GetKickOutUserListResponse createFromParcel(Parcel in) {
            return new GetKickOutUserListResponse(in);
        }

        @Override
        public GetKickOutUserListResponse[] newArray(int size) {
            return new GetKickOutUserListResponse[size];
        }
    };

    protected GetKickOutUserListResponse(Parcel in) {
        super(in);
        iStudioId = in.readLong();
        iCount = in.readLong();
        // createTypedArray yields null when the sender's ptList was null, so ptList can be null
        // here regardless of iCount.
        ptList = in.createTypedArray(NewKickOutUserInfo.CREATOR);
        iMinId = in.readLong();
    }

    public GetKickOutUserListResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iStudioId);
        // iCount is sent as its own value and is not taken from ptList.length, so the two can
        // differ.
        dest.writeLong(this.iCount);
        dest.writeTypedArray(this.ptList, flags);
        dest.writeLong(this.iMinId);
    }
}
