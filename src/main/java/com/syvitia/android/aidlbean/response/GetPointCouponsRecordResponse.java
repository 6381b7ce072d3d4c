/*
 * A Parcelable Response carrying a page of PointCouponsRecord entries with a record-type flag, a
 * count, and the current and next skip offsets. The Parcel constructor restores the fields in the
 * same order writeToParcel emits them, after the base Response data.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.PointCouponsRecord;

public class GetPointCouponsRecordResponse extends Response {

    public long iFetchRecordType;   /**< 0.表示没有收入记录, 1.表示有收入记录  */
    public long iCount;
    public PointCouponsRecord[] ptList; /**< 用户点券交易记录列表  */
    public long iSkip;              /**< 索引起点  */
    public long iNextSkip;          /**< 下次查询索引起点  */


    public static final Creator<GetPointCouponsRecordResponse> CREATOR = new Creator<GetPointCouponsRecordResponse>() {
        @Override
        public GetPointCouponsRecordResponse createFromParcel(Parcel in) {
            return new GetPointCouponsRecordResponse(in);
        }

        @Override
        public GetPointCouponsRecordResponse[] newArray(int size) {
            return new GetPointCouponsRecordResponse[size];
        }
    };

    public GetPointCouponsRecordResponse() {
    }

    protected GetPointCouponsRecordResponse(Parcel in) {
        super(in);
        iFetchRecordType = in.readLong();
        iCount = in.readLong();
        // Returns null when a null ptList was written, so check it before iterating. iCount is
        // read separately and is not derived from the array here.
        ptList = in.createTypedArray(PointCouponsRecord.CREATOR);
        iSkip = in.readLong();
        iNextSkip = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iFetchRecordType);
        dest.writeLong(iCount);
        dest.writeTypedArray(ptList, flags);
        // iSkip and iNextSkip are both longs, so swapping their order on one side would not be
        // caught by the parcel and would exchange the two offsets.
        dest.writeLong(iSkip);
        dest.writeLong(iNextSkip);
    }
}
