/*
 * Transfers one page of fan contribution entries across a Parcel. writeToParcel and the protected
 * constructor walk the Response superclass part, iCount, ptList, iNextSkip, iFansCount and
 * iFansRank in the same order, and CREATOR wires the constructor into the framework.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.ContributionInfo;

public class GetLiveFansListResp extends Response {

    public long iCount;//粉丝用户个数
    public ContributionInfo[] ptList;//贡献用户集合
    public long iNextSkip;//下一个起始点
    public long iFansCount;//粉丝总人数
    public long iFansRank;//粉丝总排名

    /**
     * constructor
     */
    public GetLiveFansListResp() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // iCount is written independently of ptList, so nothing here keeps it equal to
        // ptList.length.
        dest.writeLong(this.iCount);
        dest.writeTypedArray(this.ptList, flags);
        dest.writeLong(this.iNextSkip);
        dest.writeLong(this.iFansCount);
        dest.writeLong(this.iFansRank);
    }

    protected GetLiveFansListResp(Parcel in) {
        super(in);
        this.iCount = in.readLong();
        // Returns null if the sender's ptList was null; otherwise each element is rebuilt by
        // ContributionInfo.CREATOR.
        this.ptList = in.createTypedArray(ContributionInfo.CREATOR);
        this.iNextSkip = in.readLong();
        this.iFansCount = in.readLong();
        this.iFansRank = in.readLong();
    }

    public static final Parcelable.Creator<GetLiveFansListResp> CREATOR = new Parcelable.Creator<GetLiveFansListResp>() {
        @Override
        public GetLiveFansListResp createFromParcel(Parcel source) {
            return new GetLiveFansListResp(source);
        }

        @Override
        public GetLiveFansListResp[] newArray(int size) {
            return new GetLiveFansListResp[size];
        }
    };
}
