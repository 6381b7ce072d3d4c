/*
 * Carries a category id and a skip count, two longs, after the base Request data in a Parcel. The
 * Parcel constructor reads them in write order, and CREATOR calls it when unpacking.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class GetGameItemListRequest extends Request {


    public long iGameCategoryId;
    public long iSkip;

    public GetGameItemListRequest() {
    }

    /**
     * iGameCategoryId is read before iSkip. With 7 and 40 written, reading them in swapped order
     * would give category 40 and skip 7.
     */
    protected GetGameItemListRequest(Parcel in) {
        super(in);
        iGameCategoryId = in.readLong();
        iSkip = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iGameCategoryId);
        dest.writeLong(iSkip);
    }

    public static final Creator<GetGameItemListRequest> CREATOR = new Creator<GetGameItemListRequest>() {
        @Override
        public GetGameItemListRequest createFromParcel(Parcel in) {
            return new GetGameItemListRequest(in);
        }

        @Override
        public GetGameItemListRequest[] newArray(int size) {
            return new GetGameItemListRequest[size];
        }
    };
}
