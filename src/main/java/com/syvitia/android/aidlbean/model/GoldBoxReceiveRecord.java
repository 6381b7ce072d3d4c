/*
 * Parcels one gift-box claim entry. Three strings for the user's name, nickname and small head
 * image URL come first, followed by ten longs for the claim and user fields, and all are read back
 * in that order.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼物宝箱 宝箱领取记录 用户信息
 */

public class GoldBoxReceiveRecord implements Parcelable {
    /**
     * 用户名
     */
    public String pcUserName;

    /**
     * 用户昵称
     */
    public String pcNickName;

    /**
     * 用户小头像
     */
    public String pcSmallHeadImgUrl;

    /**
     * 领取金币
     */
    public long iTakeGold;

    /**
     * 领取时间
     */
    public long iReceiveTime;

    /**
     * 用户iUin
     */
    public long iUin;
    /**
     * 会员身份(IGG_HG_MEMBER_STATUS_ENUM：0表示普票 1表示至尊 2表示皇琅 ）
     */
    public long iMemberStatus;

    /**
     * 禁言天数=0:不禁言  -1:永久禁言 >0 禁言时间
     */
    public long iGagExpire;

    /**
     * 用户权限（认证）
     */
    public long iAccess;

    /**
     * 是否关注(0：否 1：是)
     */
    public long iFollowed;

    /**
     * 是否是工作室用户（备注：可根据【iAccess】是否有真实性认证大于0来判断是否用户，工作室用户不能直接跳转到自己的会员中心）
     */
    public long iIsInStudio;

    /**
     * 用户性别 0 2
     */
    public long iSex;

    /**
     * 用户top等级
     */
    public long iLV;

    public GoldBoxReceiveRecord() {
    }

    /**
     * Every value after the three strings is a long, so a reordered read would not fail but would
     * silently put, say, iTakeGold into iReceiveTime. The order must match writeToParcel line for
     * line.
     */
    protected GoldBoxReceiveRecord(Parcel in) {
        pcUserName = in.readString();
        pcNickName = in.readString();
        pcSmallHeadImgUrl = in.readString();
        iTakeGold = in.readLong();
        iReceiveTime = in.readLong();
        iUin = in.readLong();
        iMemberStatus = in.readLong();
        // readLong keeps the sign, so the -1 value described on the field comes back as -1.
        iGagExpire = in.readLong();
        iAccess = in.readLong();
        iFollowed = in.readLong();
        iIsInStudio = in.readLong();
        iSex = in.readLong();
        iLV = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcUserName);
        dest.writeString(pcNickName);
        dest.writeString(pcSmallHeadImgUrl);
        dest.writeLong(iTakeGold);
        dest.writeLong(iReceiveTime);
        dest.writeLong(iUin);
        dest.writeLong(iMemberStatus);
        dest.writeLong(iGagExpire);
        dest.writeLong(iAccess);
        dest.writeLong(iFollowed);
        dest.writeLong(iIsInStudio);
        dest.writeLong(iSex);
        dest.writeLong(iLV);
    }

    /**
     * Returns 0 because none of the parceled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoldBoxReceiveRecord> CREATOR = new Creator<GoldBoxReceiveRecord>() {
        @Override
        public GoldBoxReceiveRecord createFromParcel(Parcel in) {
            return new GoldBoxReceiveRecord(in);
        }

        @Override
        public GoldBoxReceiveRecord[] newArray(int size) {
            return new GoldBoxReceiveRecord[size];
        }
    };
}
