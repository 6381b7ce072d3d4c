/*
 * Parcels a ranking-list request made of a rank type selector and a query language string, written
 * after the base Request fields. The constructor reads the long and then the string exactly as
 * writeToParcel writes them, and swapping either order would misread the stream.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取主播排名列表
 *
 **/
public class GetRankListReq extends Request {
    public static final Parcelable.Creator<GetRankListReq> CREATOR = new Parcelable.Creator<GetRankListReq>() {
        public GetRankListReq createFromParcel(Parcel source) {
            return new GetRankListReq(source);
        }

        public GetRankListReq[] newArray(int size) {
            return new GetRankListReq[size];
        }
    };

    /**
     * Any long is accepted here, and nothing in this class limits it to the listed values.
     */
    public long iRankType;        // 获取内容类型：0:获取主播日排名，1:获取主播周排名，2:获取主播月排名
    public String pcQueryLang;       // 昵称、标签的语言字符串（参考IGGUserClipItem的语言说明）

    public GetRankListReq() {
        super();
    }

    protected GetRankListReq(Parcel in) {
        super(in);
        this.iRankType = in.readLong();
        this.pcQueryLang = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iRankType);
        dest.writeString(this.pcQueryLang);
    }
}
