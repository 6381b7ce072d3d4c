/*
 * Parcels one page of coupon records together with the query type and the iSkip/iNextSkip window.
 * writeToParcel emits the Response superclass part, iFetchRecordType, iCount, ptList, iSkip and
 * iNextSkip, and the protected constructor that CREATOR calls reads them back in that order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.MoreBettingPointCouponsInfo;

public class GetMoreBettingPointCouponsResponse extends Response {

    public long iFetchRecordType;//查询类型
    public long iCount;//宝单个数
    public MoreBettingPointCouponsInfo[] ptList;//宝单详细列表
    public long iSkip; //当前请求页第一条数据的起始点 
    public long iNextSkip; //当前请求页最后一条数据的下个起始点

    /**
     * All longs start at 0 and ptList at null.
     */
    public GetMoreBettingPointCouponsResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iFetchRecordType);
        dest.writeLong(this.iCount);
        // iCount travels separately from this array, so neither side checks it against
        // ptList.length.
        dest.writeTypedArray(this.ptList, flags);
        dest.writeLong(this.iSkip);
        dest.writeLong(this.iNextSkip);
    }

    protected GetMoreBettingPointCouponsResponse(Parcel in) {
        super(in);
        this.iFetchRecordType = in.readLong();
        this.iCount = in.readLong();
        // Rebuilds each element with MoreBettingPointCouponsInfo.CREATOR, or returns null if null
        // was written.
        this.ptList = in.createTypedArray(MoreBettingPointCouponsInfo.CREATOR);
        this.iSkip = in.readLong();
        this.iNextSkip = in.readLong();
    }

    public static final Parcelable.Creator<GetMoreBettingPointCouponsResponse> CREATOR = new Parcelable.Creator<GetMoreBettingPointCouponsResponse>() {
        @Override
        public GetMoreBettingPointCouponsResponse createFromParcel(Parcel source) {
            return new GetMoreBettingPointCouponsResponse(source);
        }

        @Override
        public GetMoreBettingPointCouponsResponse[] newArray(int size) {
            return new GetMoreBettingPointCouponsResponse[size];
        }
    };
}
