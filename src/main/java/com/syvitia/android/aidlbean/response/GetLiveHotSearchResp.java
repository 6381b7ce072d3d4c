/*
 * Parcels a hot-search keyword result: the Response superclass part, then iCount and the
 * SKBuiltinString_t array. The protected constructor that CREATOR calls reads them back in the
 * same order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

public class GetLiveHotSearchResp extends Response {

    public long iCount;//关键词条数
    public SKBuiltinString_t[] ptKeyList;//热门搜索关键字

    /**
     * constructor
     */
    public GetLiveHotSearchResp() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iCount);
        // A null ptKeyList is written as a -1 length, which the reader turns back into null.
        dest.writeTypedArray(this.ptKeyList, flags);
    }

    protected GetLiveHotSearchResp(Parcel in) {
        super(in);
        this.iCount = in.readLong();
        // Must stay after iCount because writeToParcel writes the count first.
        this.ptKeyList = in.createTypedArray(SKBuiltinString_t.CREATOR);
    }

    public static final Parcelable.Creator<GetLiveHotSearchResp> CREATOR = new Parcelable.Creator<GetLiveHotSearchResp>() {
        @Override
        public GetLiveHotSearchResp createFromParcel(Parcel source) {
            return new GetLiveHotSearchResp(source);
        }

        @Override
        public GetLiveHotSearchResp[] newArray(int size) {
            return new GetLiveHotSearchResp[size];
        }
    };
}
