/*
 * Holds a user's basic identity as a Parcelable. Name and nickname are SKBuiltinString_t objects,
 * alongside a link ID, an identity flag, a status, and studio and head-image URLs. The nested name
 * objects go through writeParcelable, which records their class name so readParcelable can find
 * the matching CREATOR.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseUserInfo implements Parcelable {

    /**
     * Non-null on a new instance, but the Parcel constructor overwrites it with whatever was
     * written, which can be null.
     */
    public SKBuiltinString_t tUserName  = new SKBuiltinString_t();//用户名
    public String pcLinkId;
    public SKBuiltinString_t tNickName  = new SKBuiltinString_t();//昵称
    public long iIdentityFlag;//用户身份
    public long iStatus;//状态
    public String pcStudioUrl;//工作室url
    public String pcHeadImg;//大的头像(压缩后的)

    public BaseUserInfo() {
    }


    protected BaseUserInfo(Parcel in) {
        // Passing SKBuiltinString_t's class loader lets readParcelable load the class named in the
        // parcel through this app's loader.
        tUserName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        pcLinkId = in.readString();
        tNickName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        iIdentityFlag = in.readLong();
        iStatus = in.readLong();
        pcStudioUrl = in.readString();
        pcHeadImg = in.readString();
    }

    public static final Creator<BaseUserInfo> CREATOR = new Creator<BaseUserInfo>() {
        @Override
        public BaseUserInfo createFromParcel(Parcel in) {
            return new BaseUserInfo(in);
        }

        @Override
        public BaseUserInfo[] newArray(int size) {
            return new BaseUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null tUserName is written as a null marker, and readParcelable then returns null. The
        // field defaults therefore do not survive a null round trip.
        dest.writeParcelable(tUserName, flags);
        dest.writeString(pcLinkId);
        dest.writeParcelable(tNickName, flags);
        dest.writeLong(iIdentityFlag);
        dest.writeLong(iStatus);
        dest.writeString(pcStudioUrl);
        dest.writeString(pcHeadImg);
    }
}
