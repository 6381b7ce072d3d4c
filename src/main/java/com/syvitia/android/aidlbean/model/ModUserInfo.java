/*
 * Carries a user's profile, including linked third-party account names and live-room fields,
 * across a Parcel. writeToParcel flattens every field in one fixed sequence, and CREATOR rebuilds
 * a copy through the Parcel constructor, which must read that sequence back exactly. Parcel keeps
 * no field names, so a skipped, swapped or retyped item shifts every later value. New fields are
 * appended at the end of both lists, and nested objects are read back with their own class loader.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModUserInfo implements Parcelable {

    /**
     * The nested fields start as empty objects, so a new instance can be written straight away.
     * Reading from a Parcel replaces each one, with null if null was written.
     */
    public SKBuiltinString_t tUserName = new SKBuiltinString_t();
    public String pcLinkId;
    public SKBuiltinString_t tNickName = new SKBuiltinString_t();
    public long iStatus;
    public long iBitFlag;
    /**
     * Unlike most numeric fields here, iSex is an int, so it must stay on writeInt and readInt.
     */
    public int iSex;
    public Birthday tBirthday = new Birthday();
    public long iAge;
    public String pcSignature;
    public String pcLanguage;
    public String pcCountry;
    public String pcProvince;
    public String pcCity;
    public String pcSmallHeadImgUrl;
    public String pcBigHeadImgUrl;
    public String pcOrgHeadImgUrl;

    public long iSwitchStatus;
    public String llFBUserID; /* Facebook用户ID */
    public SKBuiltinString_t tBindEmail = new SKBuiltinString_t(); /* 绑定邮箱 */
    /**
     * This field is a single byte, written with writeByte and read with readByte, so it can only
     * hold values from -128 to 127.
     */
    public byte cRegType; /* 注册方式 */
    public SKBuiltinString_t tPYInitial = new SKBuiltinString_t();
    public SKBuiltinString_t tQuanPin = new SKBuiltinString_t();
    public long iNightModeBegin;
    public long iNightModeEnd;
    public long iRegTime; /* 注册时间 */
    public SKBuiltinString_t tGid = new SKBuiltinString_t();  /* 用户标识 */
    public SKBuiltinString_t tPendingEmail = new SKBuiltinString_t();

    public long iIdentityFlag;

    public long iWGID;         /* 王国ID */
    public long iRelayRoomId;         /* 房间号 */
    public String pcLiveNotice;         /* 直播间预告 */
    public String pcVKID;         /* VK用户ID */
    public String pcVKNickName;         /* VK用户的昵称 */
    public String pcTWID;              /* Twitter用户名 */
    public String pcTWNickName;         /* Twitter用户昵称 */
    public String pcInsID;         /* instagram用户名 */
    public String pcInsNickName;         /* instagram用户昵称 */
    public String pcFBNickName;         /* FB用户昵称 */
    public String pcGMNickName;         /* Google用户昵称 */
    public String pcWGNickName;         /* 王国昵称 */
    public long iThirdAccountSwitch;//第三方账号是否启用的标志
    public long iLiveRoomId;//直播roomId
    public long iAnchorInMsgSwitch;//主播是否在消息页显示标识
    public String pcLivePreBroadCast;//预告直播字符串
    public String pcTWScreenName;              /* Twitter展示名 */
    public long iNobilityLevel;//主播家族等级值

    /**
     * Reads the 46 items in the order writeToParcel emits them. For example, the seventh item is
     * the nested Birthday, read with Birthday's class loader, and the eighth is the long iAge.
     */
    protected ModUserInfo(Parcel in) {
        tUserName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        pcLinkId = in.readString();
        tNickName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        iStatus = in.readLong();
        iBitFlag = in.readLong();
        iSex = in.readInt();
        tBirthday = in.readParcelable(Birthday.class.getClassLoader());
        iAge = in.readLong();
        pcSignature = in.readString();
        pcLanguage = in.readString();
        pcCountry = in.readString();
        pcProvince = in.readString();
        pcCity = in.readString();
        pcSmallHeadImgUrl = in.readString();
        pcBigHeadImgUrl = in.readString();
        pcOrgHeadImgUrl = in.readString();
        iSwitchStatus = in.readLong();
        // llFBUserID is read as a string, matching the writeString at the same position.
        llFBUserID = in.readString();
        tBindEmail = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        cRegType = in.readByte();
        tPYInitial = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tQuanPin = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        iNightModeBegin = in.readLong();
        iNightModeEnd = in.readLong();
        iRegTime = in.readLong();
        tGid = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tPendingEmail = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        iIdentityFlag = in.readLong();
        // The items from here on follow the field declaration order. Keeping declaration, read and
        // write order the same makes mismatches easy to spot.
        iWGID = in.readLong();
        iRelayRoomId = in.readLong();
        pcLiveNotice = in.readString();
        pcVKID = in.readString();
        pcVKNickName = in.readString();
        pcTWID = in.readString();
        pcTWNickName = in.readString();
        pcInsID = in.readString();
        pcInsNickName = in.readString();
        pcFBNickName = in.readString();
        pcGMNickName = in.readString();
        pcWGNickName = in.readString();
        iThirdAccountSwitch = in.readLong();
        iLiveRoomId = in.readLong();
        iAnchorInMsgSwitch = in.readLong();
        pcLivePreBroadCast = in.readString();
        pcTWScreenName = in.readString();
        // This is the last item; anything appended must go after this read and after the matching
        // write of iNobilityLevel.
        iNobilityLevel = in.readLong();
    }

    /**
     * Primitives start at zero and strings at null; only the SKBuiltinString_t and Birthday fields
     * are non-null.
     */
    public ModUserInfo() {
    }

    /**
     * Parcel and AIDL code use this to rebuild users and typed arrays of them; newArray returns
     * slots that are all null.
     */
    public static final Creator<ModUserInfo> CREATOR = new Creator<ModUserInfo>() {
        @Override
        public ModUserInfo createFromParcel(Parcel in) {
            return new ModUserInfo(in);
        }

        @Override
        public ModUserInfo[] newArray(int size) {
            return new ModUserInfo[size];
        }
    };

    /**
     * 0 means the flattened profile holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same sequence as the Parcel constructor; flags reaches each nested
        // writeParcelable unchanged.
        dest.writeParcelable(tUserName, flags);
        dest.writeString(pcLinkId);
        dest.writeParcelable(tNickName, flags);
        dest.writeLong(iStatus);
        dest.writeLong(iBitFlag);
        dest.writeInt(iSex);
        dest.writeParcelable(tBirthday, flags);
        dest.writeLong(iAge);
        dest.writeString(pcSignature);
        dest.writeString(pcLanguage);
        dest.writeString(pcCountry);
        dest.writeString(pcProvince);
        dest.writeString(pcCity);
        dest.writeString(pcSmallHeadImgUrl);
        dest.writeString(pcBigHeadImgUrl);
        dest.writeString(pcOrgHeadImgUrl);
        dest.writeLong(iSwitchStatus);
        dest.writeString(llFBUserID);
        dest.writeParcelable(tBindEmail, flags);
        dest.writeByte(cRegType);
        dest.writeParcelable(tPYInitial, flags);
        dest.writeParcelable(tQuanPin, flags);
        dest.writeLong(iNightModeBegin);
        dest.writeLong(iNightModeEnd);
        dest.writeLong(iRegTime);
        dest.writeParcelable(tGid, flags);
        dest.writeParcelable(tPendingEmail, flags);
        dest.writeLong(iIdentityFlag);
        dest.writeLong(iWGID);
        dest.writeLong(iRelayRoomId);
        dest.writeString(pcLiveNotice);
        dest.writeString(pcVKID);
        dest.writeString(pcVKNickName);
        dest.writeString(pcTWID);
        dest.writeString(pcTWNickName);
        dest.writeString(pcInsID);
        dest.writeString(pcInsNickName);
        dest.writeString(pcFBNickName);
        dest.writeString(pcGMNickName);
        dest.writeString(pcWGNickName);
        dest.writeLong(iThirdAccountSwitch);
        dest.writeLong(iLiveRoomId);
        dest.writeLong(iAnchorInMsgSwitch);
        dest.writeString(pcLivePreBroadCast);
        dest.writeString(pcTWScreenName);
        dest.writeLong(iNobilityLevel);
    }
}
