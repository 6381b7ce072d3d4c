/*
 * Parcelable request with two long fields, iAnchorUin and iAdvType, after the base Request fields.
 * The Parcel constructor mirrors the order of writeToParcel, and a request that is never filled in
 * sends 0 for both.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAnchorAdvListRequest extends Request {
    public long iAnchorUin;         //主播UIN
    public long iAdvType; //广告类型，@see GetListType

    public GetAnchorAdvListRequest(){
    }

    protected GetAnchorAdvListRequest(Parcel in) {
        super(in);
        iAnchorUin = in.readLong();
        iAdvType = in.readLong();
    }

    /**
     * Android unparcels by looking up this public static field named CREATOR. Renaming or removing
     * it breaks reading the object from a Parcel.
     */
    public static final Parcelable.Creator<GetAnchorAdvListRequest> CREATOR = new Parcelable.Creator<GetAnchorAdvListRequest>() {
        @Override
        public GetAnchorAdvListRequest createFromParcel(Parcel in) {
            return new GetAnchorAdvListRequest(in);
        }

        @Override
        public GetAnchorAdvListRequest[] newArray(int size) {
            return new GetAnchorAdvListRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iAnchorUin);
        dest.writeLong(iAdvType);
    }
}
