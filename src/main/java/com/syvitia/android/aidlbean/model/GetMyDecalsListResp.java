/*
 * Parcels the same sticker package fields as GetDecalsListInfoResp but without iReserve, reading
 * back in the order writeToParcel writes. That order is not declaration order: pcReserve is
 * declared last yet goes on the wire before pcEmojiIconUrlPrefix, so edits must follow the
 * constructor and writeToParcel rather than the field list. Nested data goes through
 * SKBuiltinString_t.CREATOR for the name list and through writeParcelable for tEmojiBuffer.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取我的贴膜列表
 *
 */
public class GetMyDecalsListResp implements Parcelable {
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
     * 	贴纸下emoji表情的MD5B列表的url地址前缀
     */
    public  String pcEmojiIconUrlPrefix;
    /**
     * 	保留字符串
     */
    public  String pcReserve;

    /**
     * Leaves numbers at 0 and strings and ptEmojiMD5B null, while tEmojiBuffer holds a fresh
     * SKBuiltinBuffer_t.
     */
    public GetMyDecalsListResp() {
    }

    protected GetMyDecalsListResp(Parcel in) {
        pcName = in.readString();
        pcDepict = in.readString();
        iCountOfMD5B = in.readLong();
        // createTypedArray returns null for an array written as null. iCountOfMD5B, read just
        // before, is a separate value and is not checked against this length.
        ptEmojiMD5B = in.createTypedArray(SKBuiltinString_t.CREATOR);
        // A written null comes back as null here, replacing the default instance.
        // SKBuiltinBuffer_t's class loader resolves the class name that writeParcelable stored.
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
        // Both of these are strings, so swapping them on only one side would not fail but would
        // exchange the reserve text and the URL prefix.
        pcReserve = in.readString();
        pcEmojiIconUrlPrefix = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcName);
        dest.writeString(pcDepict);
        dest.writeLong(iCountOfMD5B);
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
        // Matches the read order in the Parcel constructor, pcReserve first and then
        // pcEmojiIconUrlPrefix.
        dest.writeString(pcReserve);
        dest.writeString(pcEmojiIconUrlPrefix);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetMyDecalsListResp> CREATOR = new Creator<GetMyDecalsListResp>() {
        @Override
        public GetMyDecalsListResp createFromParcel(Parcel in) {
            return new GetMyDecalsListResp(in);
        }

        @Override
        public GetMyDecalsListResp[] newArray(int size) {
            return new GetMyDecalsListResp[size];
        }
    };
}
