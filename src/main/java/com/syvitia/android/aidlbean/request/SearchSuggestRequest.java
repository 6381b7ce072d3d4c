/*
 * Parcelable request holding a keyword string and one long flag after the base Request header,
 * written and read in that order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class SearchSuggestRequest extends Request {

    public String pcKeyWord;
    public long iIsGroupSearchFlag;


    /**
     * Leaves pcKeyWord null and the flag 0; a null keyword round-trips as null.
     */
    public SearchSuggestRequest() {
    }

    protected SearchSuggestRequest(Parcel in) {
        super(in);
        pcKeyWord = in.readString();
        iIsGroupSearchFlag = in.readLong();
    }

    public static final Creator<SearchSuggestRequest> CREATOR = new Creator<SearchSuggestRequest>() {
        @Override
        public SearchSuggestRequest createFromParcel(Parcel in) {
            return new SearchSuggestRequest(in);
        }

        @Override
        public SearchSuggestRequest[] newArray(int size) {
            return new SearchSuggestRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The keyword comes before the flag here and in the reading constructor, and the two must
        // stay in step.
        dest.writeString(pcKeyWord);
        dest.writeLong(iIsGroupSearchFlag);
    }
}
