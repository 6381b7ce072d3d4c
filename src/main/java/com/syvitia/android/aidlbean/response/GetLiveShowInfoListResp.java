/*
 * Moves one page of live-show entries across a Parcel. writeToParcel emits the Response superclass
 * part, iCount, ptList, iNextSkip and iLiveStartTime, and the protected constructor reached
 * through CREATOR reads that exact sequence back.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.LiveShowInfo;

public class GetLiveShowInfoListResp extends Response {

    public long iCount;//直播个数
    public LiveShowInfo[] ptList;//直播信息
    public long iNextSkip;//下一个起始点
    public long iLiveStartTime;//请求直播开始时间

    /**
     * constructor
     */
    public GetLiveShowInfoListResp() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iCount);
        // ptList is written without class names, so the reader must supply LiveShowInfo.CREATOR;
        // changing the element type on one side alone breaks decoding.
        dest.writeTypedArray(this.ptList, flags);
        dest.writeLong(this.iNextSkip);
        dest.writeLong(this.iLiveStartTime);
    }

    protected GetLiveShowInfoListResp(Parcel in) {
        super(in);
        this.iCount = in.readLong();
        // Null when the sender's list was null, whatever iCount says.
        this.ptList = in.createTypedArray(LiveShowInfo.CREATOR);
        this.iNextSkip = in.readLong();
        this.iLiveStartTime = in.readLong();
    }

    public static final Parcelable.Creator<GetLiveShowInfoListResp> CREATOR = new Parcelable.Creator<GetLiveShowInfoListResp>() {
        @Override
        public GetLiveShowInfoListResp createFromParcel(Parcel source) {
            return new GetLiveShowInfoListResp(source);
        }

        @Override
        public GetLiveShowInfoListResp[] newArray(int size) {
            return new GetLiveShowInfoListResp[size];
        }
    };
}
