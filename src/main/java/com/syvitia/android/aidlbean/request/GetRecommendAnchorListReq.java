/*
 * Parcels a recommended-anchor list request whose only own field is a long type selector, placed
 * after the base Request fields. The base class is read and written first through super, and the
 * subclass value follows.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取推荐主播列表请求
 *
 **/
public class GetRecommendAnchorListReq extends Request {
    public static final Parcelable.Creator<GetRecommendAnchorListReq> CREATOR = new Parcelable.Creator<GetRecommendAnchorListReq>() {
        public GetRecommendAnchorListReq createFromParcel(Parcel source) {
            return new GetRecommendAnchorListReq(source);
        }

        public GetRecommendAnchorListReq[] newArray(int size) {
            return new GetRecommendAnchorListReq[size];
        }
    };

    /**
     * Left at 0, the value listed first above, when the no-arg constructor is used.
     */
    public long iGetType;        // 获取内容类型：0:获取当前主播的频道页推荐，1:获取“ROADTOSTAR”的只推荐主播

    public GetRecommendAnchorListReq() {
        super();
    }

    protected GetRecommendAnchorListReq(Parcel in) {
        super(in);
        this.iGetType = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iGetType);
    }
}
