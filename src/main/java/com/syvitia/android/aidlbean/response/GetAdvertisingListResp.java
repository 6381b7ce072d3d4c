/*
 * Carries a list of advertising items and its count, parcelled after the base Response fields as a
 * long followed by a typed array.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.AdvertisingItem;

public class GetAdvertisingListResp extends Response {
    /**
     * Not derived from ptAdvertisingList.length; both values travel exactly as written.
     */
    public long iAdvertisingCount;
    public AdvertisingItem[] ptAdvertisingList;

    public GetAdvertisingListResp() {
    }

    protected GetAdvertisingListResp(Parcel in) {
        super(in);
        iAdvertisingCount = in.readLong();
        // A null list comes back as null, and an empty one as a zero-length array.
        ptAdvertisingList = in.createTypedArray(AdvertisingItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iAdvertisingCount);
        dest.writeTypedArray(ptAdvertisingList, flags);
    }

    public static final Parcelable.Creator<GetAdvertisingListResp> CREATOR = new Parcelable.Creator<GetAdvertisingListResp>() {
        @Override
        public GetAdvertisingListResp createFromParcel(Parcel in) {
            return new GetAdvertisingListResp(in);
        }

        @Override
        public GetAdvertisingListResp[] newArray(int size) {
            return new GetAdvertisingListResp[size];
        }
    };
}
