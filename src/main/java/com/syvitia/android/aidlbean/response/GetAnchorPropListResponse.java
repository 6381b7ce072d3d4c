/*
 * Carries a page of anchor prop type lists with a count and a next-skip offset. They are parcelled
 * after the base Response fields in the order count, typed array, skip, and read back the same
 * way.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.AnchorPropTypeList;

public class GetAnchorPropListResponse extends Response {
    public long iCount;
    public AnchorPropTypeList[] ptAnchorPropList;
    /**
     * Passed through unchanged for the next request; nothing here computes it.
     */
    public long iNextSkip;

    public GetAnchorPropListResponse() {
    }

    protected GetAnchorPropListResponse(Parcel in) {
        super(in);
        iCount = in.readLong();
        // Reading the array here, between the two longs, keeps iNextSkip aligned. A null array
        // comes back as null, an empty one as zero-length.
        ptAnchorPropList = in.createTypedArray(AnchorPropTypeList.CREATOR);
        iNextSkip = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iCount);
        dest.writeTypedArray(ptAnchorPropList, flags);
        dest.writeLong(iNextSkip);
    }

    public static final Parcelable.Creator<GetAnchorPropListResponse> CREATOR = new Parcelable.Creator<GetAnchorPropListResponse>() {
        @Override
        public GetAnchorPropListResponse createFromParcel(Parcel in) {
            return new GetAnchorPropListResponse(in);
        }

        @Override
        public GetAnchorPropListResponse[] newArray(int size) {
            return new GetAnchorPropListResponse[size];
        }
    };
}
