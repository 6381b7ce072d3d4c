/*
 * Parcels a request for the startup advertising page list, sending the screen's long and wide
 * pixel sizes after the base Request fields. Both dimensions are longs written long side first,
 * and the Parcel constructor reads them in the same order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取启动广告页列表请求
 *
 **/
public class GetStartAdvertisingPageListReq extends Request {
    public static final Parcelable.Creator<GetStartAdvertisingPageListReq> CREATOR = new Parcelable.Creator<GetStartAdvertisingPageListReq>() {
        public GetStartAdvertisingPageListReq createFromParcel(Parcel source) {
            return new GetStartAdvertisingPageListReq(source);
        }

        public GetStartAdvertisingPageListReq[] newArray(int size) {
            return new GetStartAdvertisingPageListReq[size];
        }
    };

    /**
     * Pass the longer screen dimension here: a 1080 by 1920 screen gives iPixelLong 1920 and
     * iPixelWide 1080.
     */
    public long iPixelLong;                 // 传入手机屏幕长度像素
    public long iPixelWide;                 // 传入手机屏幕宽度像素
    //    4:3的分辨率列表
    //    【320*240】【480*320】【640*480】【800*600】【1024*768】【1152*864】【1280*960】【1400*1050】【1600*1200】
    //    3:2的分辨率列表
    //    【960*640】【1152*768】【1440*960】【1152*720】
    //    16：9的分辨率列表
    //    【853*480】【854*480】【1280*768】【1280*720】【1152*648】【1920*1080】
    //    5:4的分辨率列表
    //    【1280*1024】
    //    其他的分辨率列表
    //    【1600*900】【1680*1050】【1600*1024】
    //    存在分辨率的时候，IDC会在选择最接近给定值的返回；如果为0，则默认返回 widexheight=1280X720

    public GetStartAdvertisingPageListReq() {
        super();
    }

    /**
     * The long side is read before the wide side, and because both are longs, swapping these two
     * reads would not fail but would exchange the dimensions.
     */
    protected GetStartAdvertisingPageListReq(Parcel in) {
        super(in);
        this.iPixelLong = in.readLong();
        this.iPixelWide = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iPixelLong);
        dest.writeLong(this.iPixelWide);
    }
}
