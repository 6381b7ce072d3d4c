/*
 * Parcelable request with a long skip count and a long type selector after the base Request
 * fields. Both move through the Parcel in one fixed order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetBettingListRequest extends Request {
    public long iSkip;              //跳过条数
    public long iGetType;           //获取的类型，参考GetBettingListType

    public GetBettingListRequest(){
    }

    protected GetBettingListRequest(Parcel in) {
        super(in);
        // iSkip comes before iGetType in both read and write. Both are long, so a swap would go
        // unnoticed and exchange the values.
        iSkip = in.readLong();
        iGetType = in.readLong();
    }

    public static final Parcelable.Creator<GetBettingListRequest> CREATOR = new Parcelable.Creator<GetBettingListRequest>() {
        @Override
        public GetBettingListRequest createFromParcel(Parcel in) {
            return new GetBettingListRequest(in);
        }

        @Override
        public GetBettingListRequest[] newArray(int size) {
            return new GetBettingListRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iSkip);
        dest.writeLong(iGetType);
    }
}
