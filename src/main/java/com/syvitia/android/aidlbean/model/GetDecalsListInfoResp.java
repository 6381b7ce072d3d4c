/*
 * Parcels one sticker package's descriptive fields, emoji name list and emoji buffer, and the
 * Parcel constructor reads them in the exact order writeToParcel writes them, which here is also
 * declaration order. The name list travels as a typed array through SKBuiltinString_t.CREATOR and
 * the buffer through writeParcelable, so those two types own their part of the layout. The layout
 * matches GetMyDecalsListResp up to pcIconChosenUrl. After that point this class adds iReserve, so
 * parcels of the two types are not interchangeable.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 贴膜基本信息
 *
 */
public class GetDecalsListInfoResp implements Parcelable {
    /**
     * 	贴纸的名称
     */
    public  String pcName;
    /**
     * 	贴纸的描述
     */
    public  String pcDepict;
    /**
     * 	贴纸下emoji表情的名称个数
     */
    public  long iCountOfMD5B;
    /**
     * 	返回贴纸下emoji表情的名称列表
     */
    public  SKBuiltinString_t ptEmojiMD5B[];
    /**
     * 	贴纸下emoji表情的列表说明
     */
    public  SKBuiltinBuffer_t tEmojiBuffer = new SKBuiltinBuffer_t();
    /**
     * 	跟图片有关的网址(默认情况这里为空字串)
     */
    public  String pcURL;
    /**
     * 	是否已使用
     */
    public  long iStatus;
    /**
     * 	贴纸来源  主要控制：贴纸自己是否支持下载操作    0：本地打包的，不需要支持在线下载     1：来自在线服务器的表情，需要支持在线下载操作
     */
    public  long iSource;
    /**
     * 	贴纸的ID
     */
    public  long iID;
    /**
     * 	该贴纸创建时间
     */
    public  long iCreateTime;
    /**
     * 	该贴纸的包大小
     */
    public  long iPkgSize;
    /**
     * 	贴纸的详细信息和引导信息(引导内容存于pcReserve中)
     */
    public  String pcDetailDepict;
    /**
     * 	作者名称
     */
    public  String pcAuthorName;
    /**
     * 	到期时间(UTC累计秒数时间)
     */
    public  String pcTimeLimit;
    /**
     * 	文件包的版本
     */
    public  String pcPkgVersion;
    /**
     * 	价格
     */
    public  String pcPrice;
    /**
     * 	贴纸背景url地址
     */
    public  String pcURL_background;
    /**
     * 	贴纸未选中时的缩略图url地址
     */
    public  String pcIconUnChosenUrl;
    /**
     * 	贴纸选中时的缩略图url地址
     */
    public  String pcIconChosenUrl;
    /**
     * 	是否支持下拉刷新，默认情况这里为 0    0：不支持  1：支持下拉刷新，支持的话需要在pcReserve这个保留字符串中指定具体的url
     */
    public  long iReserve;
    /**
     *  1、iReserve=1时，需要填写保留部分的字符串url，表示贴纸的详细信息获取cgi以及更新获取cgi，数据会动态变动 2、是否支持在线下载(默认情况这里为空字符串)
     */
    public  String pcReserve;
    /**
     * 	贴纸下emoji表情的MD5B列表的url地址前缀
     */
    public  String pcEmojiIconUrlPrefix;

    /**
     * Leaves numbers at 0 and strings and ptEmojiMD5B null, while tEmojiBuffer holds a fresh
     * SKBuiltinBuffer_t from its initializer.
     */
    public GetDecalsListInfoResp() {
    }

    protected GetDecalsListInfoResp(Parcel in) {
        pcName = in.readString();
        pcDepict = in.readString();
        // iCountOfMD5B is written as its own long and is not derived from or checked against the
        // length of ptEmojiMD5B.
        iCountOfMD5B = in.readLong();
        ptEmojiMD5B = in.createTypedArray(SKBuiltinString_t.CREATOR);
        // readParcelable returns null if null was written, which overwrites the default buffer
        // instance. The class loader of SKBuiltinBuffer_t resolves the class name stored by
        // writeParcelable.
        tEmojiBuffer = in.readParcelable(SKBuiltinBuffer_t.class.getClassLoader());
        pcURL = in.readString();
        iStatus = in.readLong();
        iSource = in.readLong();
        iID = in.readLong();
        iCreateTime = in.readLong();
        iPkgSize = in.readLong();
        pcDetailDepict = in.readString();
        pcAuthorName = in.readString();
        pcTimeLimit = in.readString();
        pcPkgVersion = in.readString();
        pcPrice = in.readString();
        pcURL_background = in.readString();
        pcIconUnChosenUrl = in.readString();
        pcIconChosenUrl = in.readString();
        // iReserve precedes pcReserve on the wire; reading them in the other order would shift
        // every later read out of place.
        iReserve = in.readLong();
        pcReserve = in.readString();
        pcEmojiIconUrlPrefix = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcName);
        dest.writeString(pcDepict);
        dest.writeLong(iCountOfMD5B);
        // A null array is recorded as -1 and read back as null by createTypedArray, and an empty
        // array comes back as an empty array.
        dest.writeTypedArray(ptEmojiMD5B, flags);
        dest.writeParcelable(tEmojiBuffer, flags);
        dest.writeString(pcURL);
        dest.writeLong(iStatus);
        dest.writeLong(iSource);
        dest.writeLong(iID);
        dest.writeLong(iCreateTime);
        dest.writeLong(iPkgSize);
        dest.writeString(pcDetailDepict);
        dest.writeString(pcAuthorName);
        dest.writeString(pcTimeLimit);
        dest.writeString(pcPkgVersion);
        dest.writeString(pcPrice);
        dest.writeString(pcURL_background);
        dest.writeString(pcIconUnChosenUrl);
        dest.writeString(pcIconChosenUrl);
        dest.writeLong(iReserve);
        dest.writeString(pcReserve);
        dest.writeString(pcEmojiIconUrlPrefix);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetDecalsListInfoResp> CREATOR = new Creator<GetDecalsListInfoResp>() {
        @Override
        public GetDecalsListInfoResp createFromParcel(Parcel in) {
            return new GetDecalsListInfoResp(in);
        }

        @Override
        public GetDecalsListInfoResp[] newArray(int size) {
            return new GetDecalsListInfoResp[size];
        }
    };
}
