/*
 * Carries a page of ClipInfo entries plus paging and query values across a Parcel, after the base
 * Response fields. Longs, a typed array and a string are interleaved, and the Parcel constructor
 * must consume them in exactly the order writeToParcel produces them.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.ClipInfo;

public class ClipListResponse extends Response {
    public long	 iNextSkip;
    public long	 iClipCount;
    public ClipInfo[] ptClipList;
    public long	 iGameFollowed;
    public String pcQueryLang;
    public long	 iQueryFlag;

    public ClipListResponse(){}

    protected ClipListResponse(Parcel in) {
        super(in);
        iNextSkip = in.readLong();
        iClipCount = in.readLong();
        // Reads back a length-prefixed typed array; a null ptClipList written on the other side
        // comes back as null rather than as an empty array.
        ptClipList = in.createTypedArray(ClipInfo.CREATOR);
        iGameFollowed = in.readLong();
        pcQueryLang = in.readString();
        iQueryFlag = in.readLong();
    }

    public static final Parcelable.Creator<ClipListResponse> CREATOR = new Parcelable.Creator<ClipListResponse>() {
        @Override
        public ClipListResponse createFromParcel(Parcel in) {
            return new ClipListResponse(in);
        }

        @Override
        public ClipListResponse[] newArray(int size) {
            return new ClipListResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(iNextSkip);
        parcel.writeLong(iClipCount);
        parcel.writeTypedArray(ptClipList, flags);
        parcel.writeLong(iGameFollowed);
        parcel.writeString(pcQueryLang);
        parcel.writeLong(iQueryFlag);
    }
}
