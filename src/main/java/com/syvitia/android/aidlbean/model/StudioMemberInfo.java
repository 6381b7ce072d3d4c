/*
 * Describes one member of a live room for transfer over AIDL. It holds account ids and names, mute
 * or kick status, level, role and fan flags, coin and contribution totals, sex, wealth details and
 * nobility level. The Parcel constructor and writeToParcel share one ordered layout that mixes
 * longs, strings, two doubles and one nested LiveWealthInfo. CREATOR hands unparcelling to the
 * constructor.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工作室成员信息 */
public class StudioMemberInfo implements Parcelable {

	public long iUin;
	public String pcUserName;
	public long iMemberStatus;	//-1: 踢出； 0：正常， 1: 禁言
	public long iGagExpire;
	public String pcNickName;	//用户昵称
    public String pcHeadImg; 
	public long iLV;
	public long iAccess;
	public long iFollowed;
    public double dEventCoin;   //事件金币
    public long iIsInStudio;    //是否在房间内，首次从服务器获取时给出，服务器内部不维护
    public long iGlobalIDFlag;  // 普通用户=0, 主播=1, 警员=2, 嘉宾=3
    public long iStudioIDFlag;  //0:普通用户；1:管理员；2:创建者；3:游客
    public long iFansFlag;   //0:非粉丝，1:普通粉丝，2:VIP粉丝，3：超级VIP粉丝
    public double dHistoryContribution;   //累计贡献值
    public long iSubscribeExpTimeLeft;   //服务器UTC时间到VIP订阅过期的时间间隔，单位为秒
    public long iSex;    //0:未知，1:男，2:女
    public LiveWealthInfo tWealthInfo = new LiveWealthInfo(); //  富豪信息
    public long iNobilityLevel; // 贵族等级

	public StudioMemberInfo() {
		
	}

    /**
     * iMemberStatus travels as a signed long, so the kicked-out value -1 survives the round trip
     * unchanged.
     */
    protected StudioMemberInfo(Parcel in) {
		iUin = in.readLong();
		pcUserName = in.readString();
		iMemberStatus = in.readLong();
		iGagExpire = in.readLong();
		pcNickName = in.readString();
        pcHeadImg = in.readString();
		iLV = in.readLong();
		iAccess = in.readLong();
		iFollowed = in.readLong();
        // This slot and the one for dHistoryContribution are paired readDouble/writeDouble calls.
        // Both sides must keep them as doubles for every later field to line up.
        dEventCoin = in.readDouble();
        iIsInStudio = in.readLong();
        iGlobalIDFlag = in.readLong();
        iStudioIDFlag = in.readLong();
        iFansFlag = in.readLong();
        dHistoryContribution = in.readDouble();
        iSubscribeExpTimeLeft = in.readLong();
        iSex = in.readLong();
        // The nested wealth record is read with LiveWealthInfo's class loader. A null written by
        // the sender comes back as null and overrides the field initializer.
        tWealthInfo = in.readParcelable(LiveWealthInfo.class.getClassLoader());
        iNobilityLevel = in.readLong();
    }

    /**
     * Returns 0 because nothing in this layout is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(iUin);
		dest.writeString(pcUserName);
		dest.writeLong(iMemberStatus);
		dest.writeLong(iGagExpire);
		dest.writeString(pcNickName);
        dest.writeString(pcHeadImg);
		dest.writeLong(iLV);
		dest.writeLong(iAccess);
		dest.writeLong(iFollowed);
        dest.writeDouble(dEventCoin);
        dest.writeLong(iIsInStudio);
        dest.writeLong(iGlobalIDFlag);
        dest.writeLong(iStudioIDFlag);
        dest.writeLong(iFansFlag);
        dest.writeDouble(dHistoryContribution);
        dest.writeLong(iSubscribeExpTimeLeft);
        dest.writeLong(iSex);
        dest.writeParcelable(tWealthInfo, flags);
        dest.writeLong(iNobilityLevel);
    }

    public static final Creator<StudioMemberInfo> CREATOR = new Creator<StudioMemberInfo>() {
        @Override
        public StudioMemberInfo createFromParcel(Parcel in) {
            return new StudioMemberInfo(in);
        }

        @Override
        public StudioMemberInfo[] newArray(int size) {
            return new StudioMemberInfo[size];
        }
    };
}
