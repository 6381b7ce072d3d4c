/*
 * Carries a user name and four longs for a decal-list query through a Parcel, after the base
 * Request data. The string is written first and read first, then the longs in declared order.
 * CREATOR rebuilds the object through the Parcel constructor.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetDecalsListInfoRequest extends Request {

    public String pcUserName;
    public long iStartIdx;                //起始获取集的Idx，首次传值为0
    public long iCountPerReq;             //预期获取集的数量, ＝0或－1代表获取所有(用户在App间传动时很有用)
    public long iMyRegTime;               //账号注册的时间,用户根据iMyRegTime与后台返回的iRegTime相比以确定是否有新的数据
    public long iReserve;                 //保留字段,暂时没用

    /**
     * Leaves pcUserName null and all four longs at 0, so iStartIdx already holds the first-request
     * value unless changed.
     */
    public GetDecalsListInfoRequest(){

    }


    /**
     * Values are read back as written, with no checks. A -1 in iCountPerReq arrives as -1, and a
     * null pcUserName arrives as null. The order must stay string, iStartIdx, iCountPerReq,
     * iMyRegTime, iReserve.
     */
    protected GetDecalsListInfoRequest(Parcel in) {
        super(in);
        pcUserName = in.readString();
        iStartIdx = in.readLong();
        iCountPerReq = in.readLong();
        iMyRegTime = in.readLong();
        iReserve = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pcUserName);
        dest.writeLong(iStartIdx);
        dest.writeLong(iCountPerReq);
        dest.writeLong(iMyRegTime);
        dest.writeLong(iReserve);
    }

    public static final Parcelable.Creator<GetDecalsListInfoRequest> CREATOR = new Parcelable.Creator<GetDecalsListInfoRequest>() {
        @Override
        public GetDecalsListInfoRequest createFromParcel(Parcel in) {
            return new GetDecalsListInfoRequest(in);
        }

        @Override
        public GetDecalsListInfoRequest[] newArray(int size) {
            return new GetDecalsListInfoRequest[size];
        }
    };
}
