/*
 * Parcelable request that adds one int selector, iSelectBy, to the base Request fields.
 * writeToParcel serializes it and the Parcel constructor, reached through CREATOR, reads it back.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class FansListRequest extends Request {
    public int iSelectBy;

    public FansListRequest(){
    }

    protected FansListRequest(Parcel in) {
        super(in);
        // Must stay readInt to match the writeInt below. A default-constructed request sends 0
        // here.
        iSelectBy = in.readInt();
    }

    public static final Parcelable.Creator<FansListRequest> CREATOR = new Parcelable.Creator<FansListRequest>() {
        @Override
        public FansListRequest createFromParcel(Parcel in) {
            return new FansListRequest(in);
        }

        @Override
        public FansListRequest[] newArray(int size) {
            return new FansListRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(iSelectBy);
    }
}
