/*
 * Parcelable request that carries a position flag and a category id, both long, after the base
 * Request fields. Serialization and deserialization keep the same order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAdvertisingListReq extends Request {
    public long iPositionFlag;	//获取位置, 参考 GetAdvertisingListPostion
    public long iCategoryId;    //列表分类

    public GetAdvertisingListReq(){
    }

    protected GetAdvertisingListReq(Parcel in) {
        super(in);
        // iPositionFlag is read before iCategoryId, as written below. Both are long, so a swap
        // would not fail and would exchange the two values.
        iPositionFlag = in.readLong();
        iCategoryId = in.readLong();
    }

    public static final Parcelable.Creator<GetAdvertisingListReq> CREATOR = new Parcelable.Creator<GetAdvertisingListReq>() {
        @Override
        public GetAdvertisingListReq createFromParcel(Parcel in) {
            return new GetAdvertisingListReq(in);
        }

        @Override
        public GetAdvertisingListReq[] newArray(int size) {
            return new GetAdvertisingListReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iPositionFlag);
        dest.writeLong(iCategoryId);
    }
}
