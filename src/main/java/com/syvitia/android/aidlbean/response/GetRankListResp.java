/*
 * A Parcelable Response carrying a ranking page: a rank type, a RankItem array with its count, a
 * per-load size and a next refresh time. All are written after the base Response fields and read
 * back in the same order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.RankItem;

public class GetRankListResp extends Response {

    public long             iRankType;    /**< 0贡献榜,1主播榜*/
    public long             iCount;
    public RankItem[]       ptList;
    public long             iPerCount;          /**<每次下拉加载条数  */
    public long             iNextRefreshTime;

    public static final Creator<GetRankListResp> CREATOR = new Creator<GetRankListResp>() {
        @Override
        public GetRankListResp createFromParcel(Parcel in) {
            return new GetRankListResp(in);
        }

        @Override
        public GetRankListResp[] newArray(int size) {
            return new GetRankListResp[size];
        }
    };

    public GetRankListResp() {
    }

    protected GetRankListResp(Parcel in) {
        super(in);
        iRankType = in.readLong();
        iCount = in.readLong();
        // An absent ptList on write arrives as null here, not as an empty array.
        ptList = in.createTypedArray(RankItem.CREATOR);
        iPerCount = in.readLong();
        iNextRefreshTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Five fields, four of them longs. Keep this order identical to the constructor, because
        // nothing at read time can detect a swap among the longs.
        dest.writeLong(iRankType);
        dest.writeLong(iCount);
        dest.writeTypedArray(ptList, flags);
        dest.writeLong(iPerCount);
        dest.writeLong(iNextRefreshTime);
    }
}
