/*
 * Carries one goods entry across process boundaries as an Android Parcelable. writeToParcel
 * flattens six longs, nine strings, six more longs and a final string in a fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Fields are public and
 * mutable, and the class adds no validation or defaults beyond Java's zero and null.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品信息
 *
 */
public class GoodsInfo implements Parcelable {

    /**
     * Parcel and AIDL stubs use this to rebuild instances. createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates a null-filled array of the requested size.
     */
    public static final Creator<GoodsInfo> CREATOR = new Creator<GoodsInfo>() {
        @Override
        public GoodsInfo createFromParcel(Parcel in) {
            return new GoodsInfo(in);
        }

        @Override
        public GoodsInfo[] newArray(int size) {
            return new GoodsInfo[size];
        }
    };
    public long iGoodsId;
    public long iGoodsType;
    public long iShelveTime;
    public long iUnShelveTime;
    public long iCoin;
    public long iSliver;
    public String pcImgUrl;
    public String pcPreviewImgUrl;
    public String pcTitle;
    public String pcDesc;
    public String pcParam1;
    public String pcParam2;
    public String pcParam3;
    public String pcParam4;
    public String pcRecordId;
    public long iValidateUnit;
    public long iValidateLen;
    /**
     * 默认过期时间
     */
    public long iExpTime;
    /**
     * 0 未售罄； 1为售罄
     */
    public long iStatus;
    /**
     * 平台控制码，具体见定义
     */
    public long iPlatform;
    /**
     * 商品属性，禁售，赠送等
     */
    public long iAttributes;
    /**
     * 商品剩余库存
     */
    public String pcStock;

    public GoodsInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Inserting, removing or
     * reordering a field on one side only shifts every later read, so a long would be read from
     * string data and the object would come out garbled. Any new field must be added at the same
     * position in both methods.
     */
    protected GoodsInfo(Parcel in) {
        iGoodsId = in.readLong();
        iGoodsType = in.readLong();
        iShelveTime = in.readLong();
        iUnShelveTime = in.readLong();
        iCoin = in.readLong();
        iSliver = in.readLong();
        pcImgUrl = in.readString();
        pcPreviewImgUrl = in.readString();
        pcTitle = in.readString();
        pcDesc = in.readString();
        pcParam1 = in.readString();
        pcParam2 = in.readString();
        pcParam3 = in.readString();
        pcParam4 = in.readString();
        pcRecordId = in.readString();
        iValidateUnit = in.readLong();
        iValidateLen = in.readLong();
        iExpTime = in.readLong();
        iStatus = in.readLong();
        iPlatform = in.readLong();
        iAttributes = in.readLong();
        pcStock = in.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iGoodsId);
        dest.writeLong(iGoodsType);
        dest.writeLong(iShelveTime);
        dest.writeLong(iUnShelveTime);
        dest.writeLong(iCoin);
        dest.writeLong(iSliver);
        dest.writeString(pcImgUrl);
        dest.writeString(pcPreviewImgUrl);
        dest.writeString(pcTitle);
        dest.writeString(pcDesc);
        dest.writeString(pcParam1);
        dest.writeString(pcParam2);
        dest.writeString(pcParam3);
        dest.writeString(pcParam4);
        dest.writeString(pcRecordId);
        dest.writeLong(iValidateUnit);
        dest.writeLong(iValidateLen);
        dest.writeLong(iExpTime);
        dest.writeLong(iStatus);
        dest.writeLong(iPlatform);
        dest.writeLong(iAttributes);
        dest.writeString(pcStock);
    }
}
