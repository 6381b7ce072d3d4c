/*
 * Parcelable request for a bounded, paged fetch of records. It holds a begin and end time, a skip
 * and fetch count, and a record type, all long, after the base Request fields. writeToParcel and
 * the Parcel constructor move the five values in one fixed order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAccountRecordRequest extends Request {
    public long iBeginTime;	        //开始时间
    public long iEndTime;			//结束时间
    public long iSkipCount;			//跳过条数
    public long iFetchCount;		//获取条数
    public long iFetchRecordType;   //获取的记录类型，参考GetAccountRecordType

    public GetAccountRecordRequest(){
    }

    protected GetAccountRecordRequest(Parcel in) {
        super(in);
        // Five readLong calls match the five writeLong calls in order. All five share one type, so
        // swapping any two would give no error and would quietly exchange their values.
        iBeginTime = in.readLong();
        iEndTime = in.readLong();
        iSkipCount = in.readLong();
        iFetchCount = in.readLong();
        iFetchRecordType = in.readLong();
    }

    public static final Parcelable.Creator<GetAccountRecordRequest> CREATOR = new Parcelable.Creator<GetAccountRecordRequest>() {
        @Override
        public GetAccountRecordRequest createFromParcel(Parcel in) {
            return new GetAccountRecordRequest(in);
        }

        @Override
        public GetAccountRecordRequest[] newArray(int size) {
            return new GetAccountRecordRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iBeginTime);
        dest.writeLong(iEndTime);
        dest.writeLong(iSkipCount);
        dest.writeLong(iFetchCount);
        dest.writeLong(iFetchRecordType);
    }
}
