/*
 * Parcelable request with a single long skip count after the base Request fields. writeToParcel
 * writes it and the Parcel constructor restores it through CREATOR.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetActivityCenterReq extends Request {
    public long iSkip;		//跳过条数

    public GetActivityCenterReq(){
    }

    protected GetActivityCenterReq(Parcel in) {
        super(in);
        // Read after super(in) so the base fields are consumed first. This matches writeToParcel,
        // which calls super before writing iSkip.
        iSkip = in.readLong();
    }

    public static final Parcelable.Creator<GetActivityCenterReq> CREATOR = new Parcelable.Creator<GetActivityCenterReq>() {
        @Override
        public GetActivityCenterReq createFromParcel(Parcel in) {
            return new GetActivityCenterReq(in);
        }

        @Override
        public GetActivityCenterReq[] newArray(int size) {
            return new GetActivityCenterReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iSkip);
    }
}
