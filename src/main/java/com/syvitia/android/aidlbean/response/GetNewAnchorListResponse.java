/*
 * A Parcelable Response holding an AnchorItem array and its count. The Parcel constructor reads
 * the count and then the array, in the same order writeToParcel writes them, after the base
 * Response data.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.AnchorItem;

public class GetNewAnchorListResponse extends Response {

    public long     iCount;         // 数组成员数
    public AnchorItem[] ptList;     // 直播间列表


    public static final Creator<GetNewAnchorListResponse> CREATOR = new Creator<GetNewAnchorListResponse>() {
        @Override
        public GetNewAnchorListResponse createFromParcel(Parcel in) {
            return new GetNewAnchorListResponse(in);
        }

        @Override
        public GetNewAnchorListResponse[] newArray(int size) {
            return new GetNewAnchorListResponse[size];
        }
    };

    public GetNewAnchorListResponse() {
    }

    protected GetNewAnchorListResponse(Parcel in) {
        super(in);
        iCount = in.readLong();
        // Yields null rather than an empty array when a null ptList was written.
        ptList = in.createTypedArray(AnchorItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Count first, array second; the constructor relies on this exact order.
        dest.writeLong(iCount);
        dest.writeTypedArray(ptList, flags);
    }
}
