/*
 * Parcelable result of a search suggestion request. After the common Response part, it parcels the
 * keyword string, a count and a typed array of suggestion strings, and the Parcel constructor
 * reads them back in the same order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

public class SearchSuggestResp extends Response {

    public String pcKeyWord;
    public long iCount;
    public SKBuiltinString_t[] ptSuggestList;

    public SearchSuggestResp() {
    }

    protected SearchSuggestResp(Parcel in) {
        super(in);
        pcKeyWord = in.readString();
        iCount = in.readLong();
        // Elements are rebuilt through SKBuiltinString_t.CREATOR. A null array written by
        // writeTypedArray reads back as null, and iCount is not checked against the array's
        // length.
        ptSuggestList = in.createTypedArray(SKBuiltinString_t.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pcKeyWord);
        dest.writeLong(iCount);
        dest.writeTypedArray(ptSuggestList, flags);
    }



    public static final Creator<SearchSuggestResp> CREATOR = new Creator<SearchSuggestResp>() {
        @Override
        public SearchSuggestResp createFromParcel(Parcel in) {
            return new SearchSuggestResp(in);
        }

        @Override
        public SearchSuggestResp[] newArray(int size) {
            return new SearchSuggestResp[size];
        }
    };
}
