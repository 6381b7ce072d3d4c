/*
 * Carries one long selector for a pre-live configuration request across a Parcel, placed after the
 * fields the base Request writes. The Parcel constructor and writeToParcel must keep the same
 * order, base fields first, or every later value is read from the wrong place.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取直播前的OBS和sli相应的配置
 * 
 **/
public class GetPreStartLiveConfReq extends Request {

    /**
     * Android finds this static CREATOR by name when unmarshalling, and createFromParcel hands the
     * Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<GetPreStartLiveConfReq> CREATOR = new Parcelable.Creator<GetPreStartLiveConfReq>() {
        public GetPreStartLiveConfReq createFromParcel(Parcel source) {
            return new GetPreStartLiveConfReq(source);
        }

        public GetPreStartLiveConfReq[] newArray(int size) {
            return new GetPreStartLiveConfReq[size];
        }
    };

    public long iSelectLiveSdkType;

    public GetPreStartLiveConfReq() {
        super();
    }

    protected GetPreStartLiveConfReq(Parcel in) {
        super(in);
        // Read as a 64-bit long to match the writeLong in writeToParcel.
        this.iSelectLiveSdkType = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iSelectLiveSdkType);
    }
}
