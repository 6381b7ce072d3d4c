/*
 * Carries a page of account records as SKBuiltinBuffer_t entries, together with the fetch type, a
 * count, a skip value for the next page, a monthly time value and a level string. All of it is
 * parcelled after the base Response fields in one fixed order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.SKBuiltinBuffer_t;

public class GetAccountRecordResponse extends Response {

    public long iFetchRecordType;
    /**
     * Travels as its own long and is not derived from ptList.length.
     */
    public long iCount;
    public SKBuiltinBuffer_t[] ptList;
    /**
     * Only carried here as received; nothing in this class computes it from iCount or the array.
     */
    public long iNextSkipCount;
    public long iLiveTimeCurMonth;
    public String pcLiveLevel;

    public GetAccountRecordResponse() {
    }

    protected GetAccountRecordResponse(Parcel in) {
        super(in);
        iFetchRecordType = in.readLong();
        iCount = in.readLong();
        ptList = in.createTypedArray(SKBuiltinBuffer_t.CREATOR);
        iNextSkipCount = in.readLong();
        iLiveTimeCurMonth = in.readLong();
        // Last value in the stream; readString returns null when null was written.
        pcLiveLevel = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iFetchRecordType);
        dest.writeLong(iCount);
        dest.writeTypedArray(ptList, flags);
        dest.writeLong(iNextSkipCount);
        dest.writeLong(iLiveTimeCurMonth);
        dest.writeString(pcLiveLevel);
    }

    public static final Parcelable.Creator<GetAccountRecordResponse> CREATOR = new Parcelable.Creator<GetAccountRecordResponse>() {
        @Override
        public GetAccountRecordResponse createFromParcel(Parcel in) {
            return new GetAccountRecordResponse(in);
        }

        @Override
        public GetAccountRecordResponse[] newArray(int size) {
            return new GetAccountRecordResponse[size];
        }
    };
}
