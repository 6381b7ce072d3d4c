package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Get a list of mall items
 */
public class GetMallGoodsByPageReq extends Request {

    public long iSkip; /* *< Number of entries skipped */

    public long iAllPlatFormFlag;/* *< Supported platforms. 0: Commodities
                                  for specific platforms. 1 : All sets of merchandise respected |
                                  flag. |. 1: ANDROID | 2: iOS | 4: PC H5's Props Mall | 8: PC H5 official account mall | 256: mobile H5 mall | 512: mobile H5
                                  Xunlei mall | 1024: mobile H5 Rosde mall |. |. **/

    public GetMallGoodsByPageReq() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Skip is written before the platform flag, and the constructor reads them in the same
        // order. The flag travels as a plain long, so no bits are checked or masked here.
        dest.writeLong(this.iSkip);
        dest.writeLong(this.iAllPlatFormFlag);
    }

    protected GetMallGoodsByPageReq(Parcel in) {
        super(in);
        this.iSkip = in.readLong();
        this.iAllPlatFormFlag = in.readLong();
    }

    /**
     * Must stay named CREATOR for the parcel to be readable.
     */
    public static final Parcelable.Creator<GetMallGoodsByPageReq> CREATOR = new Parcelable.Creator<GetMallGoodsByPageReq>() {
        @Override
        public GetMallGoodsByPageReq createFromParcel(Parcel source) {
            return new GetMallGoodsByPageReq(source);
        }

        @Override
        public GetMallGoodsByPageReq[] newArray(int size) {
            return new GetMallGoodsByPageReq[size];
        }
    };
}
