/*
 * Holds a page of goods records as a Parcelable Response: the goods array, the paging cursor
 * iNextSkip, a count, a status, a type, a record id string and a system time. The Parcel
 * constructor and writeToParcel share one fixed field order that follows the Response base data.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.GoodsInfo;

public class GetMyGoodsResp extends Response {


    public int iType;
    public int  iStatus;
    public String pcUsingGoodsRecordId;
    public long iCount;
    public GoodsInfo[] ptGoodsList;
    public long  iNextSkip;
    public long iSystemTime;


    public static final Creator<GetMyGoodsResp> CREATOR = new Creator<GetMyGoodsResp>() {
        @Override
        public GetMyGoodsResp createFromParcel(Parcel in) {
            return new GetMyGoodsResp(in);
        }

        @Override
        public GetMyGoodsResp[] newArray(int size) {
            return new GetMyGoodsResp[size];
        }
    };

    public GetMyGoodsResp() {
    }

    protected GetMyGoodsResp(Parcel in) {
        super(in);

        iCount = in.readLong();
        // createTypedArray returns null when writeTypedArray was given null, so check ptGoodsList
        // for null before iterating.
        ptGoodsList = in.createTypedArray(GoodsInfo.CREATOR);
        iNextSkip = in.readLong();
        iStatus = in.readInt();
        iType = in.readInt();
        pcUsingGoodsRecordId = in.readString();
        iSystemTime = in.readLong();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Order written: long, typed array, long, int, int, string, long. The constructor must
        // read these with the same types in the same order.
        dest.writeLong(iCount);
        dest.writeTypedArray(ptGoodsList, flags);
        dest.writeLong(iNextSkip);
        dest.writeInt(iStatus);
        dest.writeInt(iType);
        dest.writeString(pcUsingGoodsRecordId);
        dest.writeLong(iSystemTime);
    }
}
