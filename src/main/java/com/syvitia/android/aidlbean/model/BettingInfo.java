/*
 * Carries one wager as a Parcelable. It holds creator details, title, status, timing, scope, cap,
 * an option list, the outcome, the top bettor's names, and bet amount, time and result fields. The
 * Parcel constructor and writeToParcel handle twenty-three fields in one shared order. The options
 * are nested as BettingOption parcels between the chosen option and the win option.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BettingInfo implements Parcelable{

    /**
     * Parcelled with writeString and readString, so a null value round-trips as null.
     */
    public String llId;
    public String pcUsername;
    public String pcNickname;
    public String pcHeadImg;
    public long iCreateTime;
    public long iIdentityFlag;//用户身份
    public String pcTitle;//赌注标题
    public long iBettingStatus;//赌注状态
    public long iCompleteTime;//完成时间
    public long iObjectType;//关联标识 0：个人 1：直播间 2：聊天组
    public long iParticipateNum;//投注人数
    public double dMaxBettingAmount;//封顶金额
    public long iBeginTime;//开始时间 单位：秒
    public long iEndTime;//结束时间
    public long iChosenOption;//投注选项 1-a
    /**
     * Unlike the long counters around it, this is an int and travels through writeInt and readInt.
     * Switching it to long on only one side would misalign every later field. Nothing here keeps
     * it equal to ptBettingOptionList.length.
     */
    public int iBettingOptionCount;//赌注选项的数目，0表示没有赌注选项
    public BettingOption[] ptBettingOptionList;//选项
    public long iWinOption;//用于赌注结果不为有效的时候
    public String pcMaxBettingUserName;//最大投注者名
    public String pcMaxBettingNickName;
    public double dBettingAmount;
    public long iBettingTime;
    public long iBettingResult;

    public BettingInfo() {
    }

    /**
     * Reads back in writeToParcel's order. Ints, longs and doubles each take their own width in
     * the parcel, so a type mismatch on one field corrupts every field after it.
     */
    protected BettingInfo(Parcel in) {
        llId = in.readString();
        pcUsername = in.readString();
        pcNickname = in.readString();
        pcHeadImg = in.readString();
        iCreateTime = in.readLong();
        iIdentityFlag = in.readLong();
        pcTitle = in.readString();
        iBettingStatus = in.readLong();
        iCompleteTime = in.readLong();
        iObjectType = in.readLong();
        iParticipateNum = in.readLong();
        dMaxBettingAmount = in.readDouble();
        iBeginTime = in.readLong();
        iEndTime = in.readLong();
        iChosenOption = in.readLong();
        iBettingOptionCount = in.readInt();
        // Delegates each element to BettingOption.CREATOR. A null list arrives as null, and a null
        // element arrives as a null slot.
        ptBettingOptionList = in.createTypedArray(BettingOption.CREATOR);
        iWinOption = in.readLong();
        pcMaxBettingUserName = in.readString();
        pcMaxBettingNickName = in.readString();
        dBettingAmount = in.readDouble();
        iBettingTime = in.readLong();
        iBettingResult = in.readLong();
    }

    public static final Creator<BettingInfo> CREATOR = new Creator<BettingInfo>() {
        @Override
        public BettingInfo createFromParcel(Parcel in) {
            return new BettingInfo(in);
        }

        @Override
        public BettingInfo[] newArray(int size) {
            return new BettingInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(llId);
        parcel.writeString(pcUsername);
        parcel.writeString(pcNickname);
        parcel.writeString(pcHeadImg);
        parcel.writeLong(iCreateTime);
        parcel.writeLong(iIdentityFlag);
        parcel.writeString(pcTitle);
        parcel.writeLong(iBettingStatus);
        parcel.writeLong(iCompleteTime);
        parcel.writeLong(iObjectType);
        parcel.writeLong(iParticipateNum);
        parcel.writeDouble(dMaxBettingAmount);
        parcel.writeLong(iBeginTime);
        parcel.writeLong(iEndTime);
        parcel.writeLong(iChosenOption);
        parcel.writeInt(iBettingOptionCount);
        // Writes the array length first, then a presence marker and the body of each option,
        // passing flags on to each BettingOption.
        parcel.writeTypedArray(ptBettingOptionList, flags);
        parcel.writeLong(iWinOption);
        parcel.writeString(pcMaxBettingUserName);
        parcel.writeString(pcMaxBettingNickName);
        parcel.writeDouble(dBettingAmount);
        parcel.writeLong(iBettingTime);
        parcel.writeLong(iBettingResult);
    }
}
