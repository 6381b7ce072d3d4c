/*
 * Parcelable search request made of a keyword string followed by ten longs, appended after the
 * base Request header. Parcel stores no field names, so only the identical field order in the
 * protected Parcel constructor and in writeToParcel ties each value to its slot.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

/**
 * 搜索
 */
public class SearchRequest extends Request {

    /**
     * pcKeyWord is the only reference field; a null keyword is written and read back as null.
     */
    public String pcKeyWord;
    public long iSearchType;
    public long iLiveRoomSkip;
    public long iUserSkip;
    public long iGameSkip;
    public long iUploadVideoSkip;
    public long iLiveRoomTake;
    public long iUserTake;
    public long iGameTake;
    public long iUploadVideoTake;
    public long iIsGroupSearchFlag;



    public SearchRequest() {
    }

    protected SearchRequest(Parcel in) {
        super(in);
        // Reads in this order: keyword, type, four skip values, four take values, then the group
        // flag. A new field must be inserted at the same position in writeToParcel.
        pcKeyWord = in.readString();
        iSearchType = in.readLong();
        iLiveRoomSkip = in.readLong();
        iUserSkip = in.readLong();
        iGameSkip = in.readLong();
        iUploadVideoSkip = in.readLong();
        iLiveRoomTake = in.readLong();
        iUserTake = in.readLong();
        iGameTake = in.readLong();
        iUploadVideoTake = in.readLong();
        iIsGroupSearchFlag = in.readLong();
    }

    public static final Creator<SearchRequest> CREATOR = new Creator<SearchRequest>() {
        @Override
        public SearchRequest createFromParcel(Parcel in) {
            return new SearchRequest(in);
        }

        @Override
        public SearchRequest[] newArray(int size) {
            return new SearchRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // For example, if the four take writes were moved ahead of the skip writes, the reader
        // would put the take values into the skip fields and the reverse, with no error raised.
        dest.writeString(pcKeyWord);
        dest.writeLong(iSearchType);
        dest.writeLong(iLiveRoomSkip);
        dest.writeLong(iUserSkip);
        dest.writeLong(iGameSkip);
        dest.writeLong(iUploadVideoSkip);
        dest.writeLong(iLiveRoomTake);
        dest.writeLong(iUserTake);
        dest.writeLong(iGameTake);
        dest.writeLong(iUploadVideoTake);
        dest.writeLong(iIsGroupSearchFlag);
    }
}
