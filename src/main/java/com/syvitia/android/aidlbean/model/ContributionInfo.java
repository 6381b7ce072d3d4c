/*
 * Carries one user's entry in a contribution ranking: identity strings, a level, a double
 * contribution value, and several flag and level longs. writeToParcel and the Parcel constructor
 * list the fields in the same order. The contribution value is the only double. Because a double
 * and a long are both 8 bytes, reading it with readLong would garble that value without shifting
 * later fields, so such a slip would not show up as a crash.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ContributionInfo implements Parcelable {

    public long iUin;//用户uin
    public String pcUserName;//用户id
    public String pcNickName;//用户昵称
    public String pcHeadImg;//用户头像
    public long iLV;//用户等级
    /**
     * Moved as the double it holds. The three-decimal rounding in the note is not applied during
     * parceling.
     */
    public double dContributionValue;//贡献榜折算的支出玻璃币（保留3位小数）
    public long iIsFollowed;//0 未关注,1 已关注, 2互相关注
    public long iGlobalIDFlag; //global ID flag 用户ID 是否全网唯一，ID名前标志
    public long iStudioIDFlag; //0 无认证，1 主播身份认证
    public long iFansFlag; //用户粉丝标识 0 不是粉丝， 1 是该主播的粉丝
    public long iIntimacy; //用户的亲密度等级
    public long iNobilityLevel; //用户的贵族等级

    @Override
    public int describeContents() {
        return 0;
    }

    public ContributionInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.iUin);
        dest.writeString(this.pcUserName);
        dest.writeString(this.pcNickName);
        dest.writeString(this.pcHeadImg);
        dest.writeLong(this.iLV);
        dest.writeDouble(this.dContributionValue);
        dest.writeLong(this.iIsFollowed);
        dest.writeLong(this.iGlobalIDFlag);
        dest.writeLong(this.iStudioIDFlag);
        dest.writeLong(this.iFansFlag);
        dest.writeLong(this.iIntimacy);
        dest.writeLong(this.iNobilityLevel);
    }

    /**
     * Fields are read in write order, so the fifth value read is iLV as a long.
     */
    protected ContributionInfo(Parcel in) {
        this.iUin = in.readLong();
        this.pcUserName = in.readString();
        this.pcNickName = in.readString();
        this.pcHeadImg = in.readString();
        this.iLV = in.readLong();
        this.dContributionValue = in.readDouble();
        this.iIsFollowed = in.readLong();
        this.iGlobalIDFlag = in.readLong();
        this.iStudioIDFlag = in.readLong();
        this.iFansFlag = in.readLong();
        this.iIntimacy = in.readLong();
        this.iNobilityLevel = in.readLong();
    }

    /**
     * CREATOR rebuilds single entries from a parcel. newArray allocates arrays of null slots.
     */
    public static final Creator<ContributionInfo> CREATOR = new Creator<ContributionInfo>() {
        @Override
        public ContributionInfo createFromParcel(Parcel source) {
            return new ContributionInfo(source);
        }

        @Override
        public ContributionInfo[] newArray(int size) {
            return new ContributionInfo[size];
        }
    };
}
