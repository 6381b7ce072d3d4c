/*
 * Carries one room's details across a Parcel: a caller fills the public fields, writeToParcel
 * flattens them in a fixed sequence, and the receiving side rebuilds a copy through CREATOR, which
 * calls the Parcel constructor to read that same sequence back. Parcel stores no field names, so
 * the read list and the write list must stay in the same order and use the same types. Adding a
 * field means appending it at the same position in both lists. Nested name, title, permission and
 * medal objects go in as nested Parcelables, each written with its own class name.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间信息
 */

public class ModGameRoom implements Parcelable {


    public long iRoomId;
    /**
     * The nested fields start as empty objects, so a newly built room can be written without null
     * checks on this side. The Parcel constructor replaces each one with whatever was read, which
     * is null when null was written.
     */
    public SKBuiltinString_t tGroupName = new SKBuiltinString_t();
    public SKBuiltinString_t tPYInitial = new SKBuiltinString_t();
    public SKBuiltinString_t tQuanPin = new SKBuiltinString_t();
    public SKBuiltinString_t tTopic = new SKBuiltinString_t();
    public long iBitMask;
    public long iBitVal;
    public int iContactType;
    public String pcGameId;
    public String pcGameName;
    public long iRoomMemberCount;
    public String pcOwnerUserName;                 //群主账号
    public String pcOwnerAccountId;
    public String pcOwnerRoleId;
    public long iJoinTime;
    public long iMemberMaxSeq;
    public long iStatus;
    public String pcSmallHeadImgUrl;
    public String pcBigHeadImgUrl;
    public String pcSmallBgImgUrl;
    public String pcBigBgImgUrl;

    public long iCreateTime;
    public long iUpdateTime;

    public TitleList tMemberTitle = new TitleList();
    public PermissionList tPermissionInfo = new PermissionList();

    public String pcGameSmallHeadImgUrl;        //房间所属游戏图标
    public String pcGameBigHeadImgUrl;
    public long iAppMemberCount;
    public long iGameLogicId;           //游戏的逻辑ID
    public long iGameBelong;            //游戏的所属平台
    public long iParentRoomId;          //父级房间ID
    public long iAdminChannelRoomId;    //大管理频道的用户所在的房间ID
    public long iRoomType;              //房间类型
    /**
     * This field is held and written as a string, so both sides use writeString and readString for
     * it.
     */
    public String llWarChannelId;       //房间所在战区ID
    public String pcWarChannelCreator;  //战区创建人ID
    public long iLevel;                 //公会等级

    //房间勋章信息
    public MedalsInfo tMedals = new MedalsInfo();

    public ModGameRoom() {
    }


    /**
     * Reads values in exactly the sequence writeToParcel wrote them. For example, the first long
     * is iRoomId and the next four items are the four SKBuiltinString_t objects. Reading one item
     * out of place shifts every later value onto the wrong field.
     */
    protected ModGameRoom(Parcel in) {
        iRoomId = in.readLong();
        // The class loader lets readParcelable find the nested type's CREATOR from the class name
        // stored in the Parcel.
        tGroupName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tPYInitial = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tQuanPin = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tTopic = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        iBitMask = in.readLong();
        iBitVal = in.readLong();
        // iContactType is the only int in this class and is paired with writeInt; reading it with
        // readLong would consume the wrong number of bytes.
        iContactType = in.readInt();
        pcGameId = in.readString();
        pcGameName = in.readString();
        iRoomMemberCount = in.readLong();
        pcOwnerUserName = in.readString();
        pcOwnerAccountId = in.readString();
        pcOwnerRoleId = in.readString();
        iJoinTime = in.readLong();
        iMemberMaxSeq = in.readLong();
        iStatus = in.readLong();
        pcSmallHeadImgUrl = in.readString();
        pcBigHeadImgUrl = in.readString();
        pcSmallBgImgUrl = in.readString();
        pcBigBgImgUrl = in.readString();
        iCreateTime = in.readLong();
        iUpdateTime = in.readLong();
        tMemberTitle = in.readParcelable(TitleList.class.getClassLoader());
        tPermissionInfo = in.readParcelable(PermissionList.class.getClassLoader());
        pcGameSmallHeadImgUrl = in.readString();
        pcGameBigHeadImgUrl = in.readString();
        iAppMemberCount = in.readLong();
        iGameLogicId = in.readLong();
        iGameBelong = in.readLong();
        iParentRoomId = in.readLong();
        iAdminChannelRoomId = in.readLong();
        iRoomType = in.readLong();
        llWarChannelId = in.readString();
        pcWarChannelCreator = in.readString();
        iLevel = in.readLong();
        // tMedals is the last item, so new fields go after this line and after the matching write.
        tMedals = in.readParcelable(MedalsInfo.class.getClassLoader());
    }

    /**
     * Parcel and AIDL code use this to rebuild rooms; newArray gives an array of nulls for typed
     * array reads.
     */
    public static final Creator<ModGameRoom> CREATOR = new Creator<ModGameRoom>() {
        @Override
        public ModGameRoom createFromParcel(Parcel in) {
            return new ModGameRoom(in);
        }

        @Override
        public ModGameRoom[] newArray(int size) {
            return new ModGameRoom[size];
        }
    };

    /**
     * 0 marks that the flattened room carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor. flags is passed on to every nested
        // writeParcelable so the nested objects see the same write context.
        dest.writeLong(iRoomId);
        dest.writeParcelable(tGroupName, flags);
        dest.writeParcelable(tPYInitial, flags);
        dest.writeParcelable(tQuanPin, flags);
        dest.writeParcelable(tTopic, flags);
        dest.writeLong(iBitMask);
        dest.writeLong(iBitVal);
        dest.writeInt(iContactType);
        dest.writeString(pcGameId);
        dest.writeString(pcGameName);
        dest.writeLong(iRoomMemberCount);
        dest.writeString(pcOwnerUserName);
        dest.writeString(pcOwnerAccountId);
        dest.writeString(pcOwnerRoleId);
        dest.writeLong(iJoinTime);
        dest.writeLong(iMemberMaxSeq);
        dest.writeLong(iStatus);
        dest.writeString(pcSmallHeadImgUrl);
        dest.writeString(pcBigHeadImgUrl);
        dest.writeString(pcSmallBgImgUrl);
        dest.writeString(pcBigBgImgUrl);
        dest.writeLong(iCreateTime);
        dest.writeLong(iUpdateTime);
        dest.writeParcelable(tMemberTitle, flags);
        dest.writeParcelable(tPermissionInfo, flags);
        dest.writeString(pcGameSmallHeadImgUrl);
        dest.writeString(pcGameBigHeadImgUrl);
        dest.writeLong(iAppMemberCount);
        dest.writeLong(iGameLogicId);
        dest.writeLong(iGameBelong);
        dest.writeLong(iParentRoomId);
        dest.writeLong(iAdminChannelRoomId);
        dest.writeLong(iRoomType);
        dest.writeString(llWarChannelId);
        dest.writeString(pcWarChannelCreator);
        dest.writeLong(iLevel);
        dest.writeParcelable(tMedals, flags);
    }
}
