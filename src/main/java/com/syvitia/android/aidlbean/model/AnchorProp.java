/*
 * Describes one gift item, with its price, per-platform image sources, status and timestamps, as a
 * Parcelable. It can pass between processes alone or inside AnchorPropTypeList's array. The Parcel
 * constructor and writeToParcel mirror each other field for field, fifteen values in one fixed
 * order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AnchorProp implements Parcelable{
    public long iId;
    public long iCid;
    public String pcName;//礼物名
    public double dCoinPrice;//游戏币价格
    public String pcIconSrc;//图片url
    public String pcIosSrc;
    public String pcAndroidSrc;
    public String pcPcSrc;
    public long iRegLv;
    public long iStatus;//礼物状态	0:正常1:限制使用2:禁止使用
    public long iRank;//排行
    public String pcDesc;//礼物描述
    public long iBuyFlag;//一键购买标记 0标识无 1标识一键
    public long iCreateTime;
    public long iUpdateTime;

    /**
     * AnchorPropTypeList's createTypedArray also uses this to rebuild each element of its gift
     * array.
     */
    public static final Creator<AnchorProp> CREATOR = new Creator<AnchorProp>() {
        @Override
        public AnchorProp createFromParcel(Parcel in) {
            return new AnchorProp(in);
        }

        @Override
        public AnchorProp[] newArray(int size) {
            return new AnchorProp[size];
        }
    };

    public AnchorProp() {
    }

    /**
     * The read order must match writeToParcel exactly. The two timestamps come last, so a new
     * field added at the end on both sides leaves the earlier positions where they were.
     */
    protected AnchorProp(Parcel in) {
        iId = in.readLong();
        iCid = in.readLong();
        pcName = in.readString();
        dCoinPrice = in.readDouble();
        pcIconSrc = in.readString();
        pcIosSrc = in.readString();
        pcAndroidSrc = in.readString();
        pcPcSrc = in.readString();
        iRegLv = in.readLong();
        iStatus = in.readLong();
        iRank = in.readLong();
        pcDesc = in.readString();
        iBuyFlag = in.readLong();

        iCreateTime = in.readLong();
        iUpdateTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags goes unused here because every field is a primitive or a string.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(iId);
        parcel.writeLong(iCid);
        parcel.writeString(pcName);
        parcel.writeDouble(dCoinPrice);
        parcel.writeString(pcIconSrc);
        parcel.writeString(pcIosSrc);
        parcel.writeString(pcAndroidSrc);
        parcel.writeString(pcPcSrc);
        parcel.writeLong(iRegLv);
        parcel.writeLong(iStatus);
        parcel.writeLong(iRank);
        parcel.writeString(pcDesc);
        parcel.writeLong(iBuyFlag);

        parcel.writeLong(iCreateTime);
        parcel.writeLong(iUpdateTime);
    }
}
