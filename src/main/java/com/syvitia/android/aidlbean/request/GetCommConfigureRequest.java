/*
 * Moves a configuration type and an anchor number, two longs, through a Parcel after the base
 * Request data. writeToParcel and the Parcel constructor handle the fields in the same order, and
 * CREATOR ties that constructor to Parcel unpacking.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetCommConfigureRequest extends Request {
    public long iConfigureType;
    public long iAnchorUin;

    public GetCommConfigureRequest(){

    }


    /**
     * iConfigureType is read before iAnchorUin, as they are written. Both are plain longs, so
     * swapped order would go unnoticed at runtime.
     */
    protected GetCommConfigureRequest(Parcel in) {
        super(in);
        iConfigureType = in.readLong();
        iAnchorUin = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iConfigureType);
        dest.writeLong(iAnchorUin);
    }

    public static final Parcelable.Creator<GetCommConfigureRequest> CREATOR = new Parcelable.Creator<GetCommConfigureRequest>() {
        @Override
        public GetCommConfigureRequest createFromParcel(Parcel in) {
            return new GetCommConfigureRequest(in);
        }

        @Override
        public GetCommConfigureRequest[] newArray(int size) {
            return new GetCommConfigureRequest[size];
        }
    };
}
