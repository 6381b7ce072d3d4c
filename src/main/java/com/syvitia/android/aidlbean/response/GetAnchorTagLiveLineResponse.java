/*
 * Carries a page of game studio categories with a next-category skip value and a count. The fields
 * are parcelled after the base Response fields and read back in the same order with the same
 * widths.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.GameStudioCategory;

public class GetAnchorTagLiveLineResponse extends Response {

    /**
     * Travels as a 4-byte int, unlike the long count after it, so writeInt and readInt must stay
     * paired or iGameCategoryCount decodes from shifted bytes.
     */
    public int iNextGameCategorySkip;
    /**
     * Kept apart from ptGameStudioCategoryList.length; neither value is derived from the other.
     */
    public long iGameCategoryCount;
    public GameStudioCategory[] ptGameStudioCategoryList;

    public GetAnchorTagLiveLineResponse() {
    }

    protected GetAnchorTagLiveLineResponse(Parcel in) {
        super(in);
        iNextGameCategorySkip = in.readInt();
        iGameCategoryCount = in.readLong();
        // Elements are built with GameStudioCategory.CREATOR, and a null array written on the
        // sending side becomes null here.
        ptGameStudioCategoryList = in.createTypedArray(GameStudioCategory.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(iNextGameCategorySkip);
        dest.writeLong(iGameCategoryCount);
        dest.writeTypedArray(ptGameStudioCategoryList, flags);
    }

    public static final Parcelable.Creator<GetAnchorTagLiveLineResponse> CREATOR = new Parcelable.Creator<GetAnchorTagLiveLineResponse>() {
        @Override
        public GetAnchorTagLiveLineResponse createFromParcel(Parcel in) {
            return new GetAnchorTagLiveLineResponse(in);
        }

        @Override
        public GetAnchorTagLiveLineResponse[] newArray(int size) {
            return new GetAnchorTagLiveLineResponse[size];
        }
    };
}
