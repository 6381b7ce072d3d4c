/*
 * Parcels a tag list request with one long flag after the base Request fields, and the Parcel
 * constructor reads exactly what writeToParcel writes.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetTagListRequest extends Request {
    /**
     * Declared before CREATOR, which does not affect the Parcel layout; only the write and read
     * order does.
     */
    public         long   iGetFlag;         // 获取标志,0代表获取所有,1 代表RoadToStar的分享页面获取
    public static final Parcelable.Creator<GetTagListRequest> CREATOR = new Parcelable.Creator<GetTagListRequest>() {
        public GetTagListRequest createFromParcel(Parcel source) {
            return new GetTagListRequest(source);
        }

        public GetTagListRequest[] newArray(int size) {
            return new GetTagListRequest[size];
        }
    };

    /**
     * Leaves iGetFlag at 0 and relies on the implicit base constructor call.
     */
    public GetTagListRequest() {

    }

    protected GetTagListRequest(Parcel in) {
        super(in);
        this.iGetFlag = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iGetFlag);
    }
}
