package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Get a list of new anchors
 */
public class GetNewAnchorListRequest extends Request {

    public String pcQueryLang; /* *< Specify the language. If it's empty, It's based on the client language. First, to query the specified language, if nothing, check English, if still nothing, return the content of any language. */

    public GetNewAnchorListRequest() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // An unset pcQueryLang is written as null and read back as null, not as an empty string.
        dest.writeString(this.pcQueryLang);
    }

    /**
     * Base fields are read first, then the language string, matching writeToParcel.
     */
    protected GetNewAnchorListRequest(Parcel in) {
        super(in);
        this.pcQueryLang = in.readString();
    }

    public static final Parcelable.Creator<GetNewAnchorListRequest> CREATOR = new Parcelable.Creator<GetNewAnchorListRequest>() {
        @Override
        public GetNewAnchorListRequest createFromParcel(Parcel source) {
            return new GetNewAnchorListRequest(source);
        }

        @Override
        public GetNewAnchorListRequest[] newArray(int size) {
            return new GetNewAnchorListRequest[size];
        }
    };
}
