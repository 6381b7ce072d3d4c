package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Get a list of pending languages or open translation information
 */
public class GetLangListRequest extends Request {

    public long iQueryType; /* *< Inquiry type */

    public long iDataId; /* *< Inquiry type is ID.  Such as IID_SQL_COMMENT (Type: ID for comments or hot-seat messages)
                            IID_SQL_GROUP(Community ID) */

    public long iDataType; /* *< Type of data Distinguish the ID type */

    public String pcQueryLang; /* *< Language to distinguish translation content. */

    public GetLangListRequest() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Three longs, then a string, and the constructor mirrors this exactly. Because the longs
        // share a type, reordering them would not fail but would misassign them.
        dest.writeLong(this.iQueryType);
        dest.writeLong(this.iDataId);
        dest.writeLong(this.iDataType);
        // writeString accepts null and readString then returns null, so pcQueryLang may arrive as
        // null.
        dest.writeString(this.pcQueryLang);
    }

    protected GetLangListRequest(Parcel in) {
        super(in);
        this.iQueryType = in.readLong();
        this.iDataId = in.readLong();
        this.iDataType = in.readLong();
        this.pcQueryLang = in.readString();
    }

    public static final Parcelable.Creator<GetLangListRequest> CREATOR = new Parcelable.Creator<GetLangListRequest>() {
        @Override
        public GetLangListRequest createFromParcel(Parcel source) {
            return new GetLangListRequest(source);
        }

        @Override
        public GetLangListRequest[] newArray(int size) {
            return new GetLangListRequest[size];
        }
    };
}
