/*
 * Parcels a translation result as three strings after the base Response fields. Every value is
 * carried as text, with no conversion in either direction.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取翻译结果
 */

public class QueryTranslateInfoResponse extends Response {
    public static final Parcelable.Creator<QueryTranslateInfoResponse> CREATOR = new Creator<QueryTranslateInfoResponse>() {
        @Override
        public QueryTranslateInfoResponse createFromParcel(Parcel source) {
            return new QueryTranslateInfoResponse(source);
        }

        @Override
        public QueryTranslateInfoResponse[] newArray(int size) {
            return new QueryTranslateInfoResponse[size];
        }
    };

    /**
     * This is carried as a String, not a byte array. The parcel code neither computes it nor
     * checks it.
     */
    public String pcFromStringMD5;
    public String pcToLang;
    public String pcToStringInfo;

    public QueryTranslateInfoResponse() { }

    /**
     * Each readString pairs with the writeString at the same position in writeToParcel, and nulls
     * survive the round trip.
     */
    protected QueryTranslateInfoResponse(Parcel in) {
        super(in);
        pcFromStringMD5 = in.readString();
        pcToLang = in.readString();
        pcToStringInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pcFromStringMD5);
        dest.writeString(pcToLang);
        dest.writeString(pcToStringInfo);
    }
}
