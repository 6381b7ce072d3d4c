/*
 * Holds one page of mall goods with its paging and timestamp values and serializes it to a Parcel.
 * writeToParcel writes the Response superclass part, iCount, the GoodsInfo array and four longs.
 * The protected constructor reads the same order, and CREATOR calls it.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.GoodsInfo;

public class GetMallGoodsByPageResp extends Response {

    public long iCount;//商品个数
    public GoodsInfo[] ptGoodsList;//商品列表
    public long iNextSkip;//下一个起始点
    public long iRefreshTime;//商品信息变更时间
    public long iSystemTime;//当前系统时间
    public long iGoodsMaxUpdateTime;//所有商品中最晚的更新时间


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first so it lines up with super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iCount);
        dest.writeTypedArray(this.ptGoodsList, flags);
        dest.writeLong(this.iNextSkip);
        dest.writeLong(this.iRefreshTime);
        dest.writeLong(this.iSystemTime);
        dest.writeLong(this.iGoodsMaxUpdateTime);
    }

    /**
     * Leaves the longs at 0 and ptGoodsList null until a caller fills them in.
     */
    public GetMallGoodsByPageResp() {
    }

    protected GetMallGoodsByPageResp(Parcel in) {
        super(in);
        this.iCount = in.readLong();
        // Null here if the sender's ptGoodsList was null; otherwise each element comes from
        // GoodsInfo.CREATOR.
        this.ptGoodsList = in.createTypedArray(GoodsInfo.CREATOR);
        this.iNextSkip = in.readLong();
        this.iRefreshTime = in.readLong();
        this.iSystemTime = in.readLong();
        this.iGoodsMaxUpdateTime = in.readLong();
    }

    public static final Parcelable.Creator<GetMallGoodsByPageResp> CREATOR = new Parcelable.Creator<GetMallGoodsByPageResp>() {
        @Override
        public GetMallGoodsByPageResp createFromParcel(Parcel source) {
            return new GetMallGoodsByPageResp(source);
        }

        @Override
        public GetMallGoodsByPageResp[] newArray(int size) {
            return new GetMallGoodsByPageResp[size];
        }
    };
}
