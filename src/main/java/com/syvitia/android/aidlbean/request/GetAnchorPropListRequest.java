/*
 * Parcelable request for a paged list. It holds a target uin, skip and take counts, a flag and a
 * game id, all long, after the base Request fields, and both directions use one fixed order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAnchorPropListRequest extends Request {
    public long iUin;		//指定主播账号
    public long iSkip;		//跳过条数
    public long iTake;		//获取条数
    public long iGetFlag;   //获取标记，参见GetAnchorPropFlag
    public long iGameId;

    public GetAnchorPropListRequest(){
    }

    protected GetAnchorPropListRequest(Parcel in) {
        super(in);
        // The five readLong calls must line up with the five writeLong calls. iGameId comes last
        // in both, so a field added at the end of both lists keeps the others aligned.
        iUin = in.readLong();
        iSkip = in.readLong();
        iTake = in.readLong();
        iGetFlag = in.readLong();
        iGameId = in.readLong();
    }

    public static final Parcelable.Creator<GetAnchorPropListRequest> CREATOR = new Parcelable.Creator<GetAnchorPropListRequest>() {
        @Override
        public GetAnchorPropListRequest createFromParcel(Parcel in) {
            return new GetAnchorPropListRequest(in);
        }

        @Override
        public GetAnchorPropListRequest[] newArray(int size) {
            return new GetAnchorPropListRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iUin);
        dest.writeLong(iSkip);
        dest.writeLong(iTake);
        dest.writeLong(iGetFlag);
        dest.writeLong(iGameId);
    }
}
