/*
 * Has no fields of its own, so only the base Request data crosses the Parcel. CREATOR rebuilds it
 * as this type.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class GetGameCategoryItemListRequest extends Request {


    public GetGameCategoryItemListRequest() {
    }

    protected GetGameCategoryItemListRequest(Parcel in) {
        super(in);
    }

    /**
     * Only delegates. A field added here must also be read at the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<GetGameCategoryItemListRequest> CREATOR = new Creator<GetGameCategoryItemListRequest>() {
        @Override
        public GetGameCategoryItemListRequest createFromParcel(Parcel in) {
            return new GetGameCategoryItemListRequest(in);
        }

        @Override
        public GetGameCategoryItemListRequest[] newArray(int size) {
            return new GetGameCategoryItemListRequest[size];
        }
    };
}
