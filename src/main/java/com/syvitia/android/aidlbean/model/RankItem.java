/*
 * Holds one entry in a ranking: the user's identity and display fields, a double score, a guild ID
 * and status, and several level and flag values. writeToParcel and the Parcel constructor handle
 * the twelve fields in declaration order, mixing longs, strings and one double. Both must keep
 * identical order and types because the Parcel stores only raw values.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 排名项
 */
public class RankItem implements Parcelable {

    public long iUin; //用户ID
    public String pcUserName; //用户名账号，可为数字、邮箱
    public String pcHeadImg; //用户头像url
    public String pcNickName; //用户昵称
    /**
     * The only floating-point field, read with readDouble in fifth position, right after three
     * strings.
     */
    public double dValue; //用户经验值等
    public long iStudioId; //所属工会ID
    /**
     * Status codes travel as a long, so both sides of the Parcel must keep using writeLong and
     * readLong for this slot.
     */
    public long iStudioStatus; //工会状态：0.创建 1.等待公布会长 2.申请入会 3.会员类型 4.开除会员
    public long iLv; //王者等级
    public long iGlobalIDFlag; //用户官方ID标志
    public long iFansFlag; //粉丝标志
    public String pcLangIcon; //国家标识
    public long iNobilityLevel; //爵位等级

    public RankItem() {
    }

    /**
     * Reads in write order: for example, readDouble must come right after the nickname string,
     * since that is where writeToParcel put dValue.
     */
    protected RankItem(Parcel in) {
        iUin = in.readLong();
        pcUserName = in.readString();
        pcHeadImg = in.readString();
        pcNickName = in.readString();
        dValue = in.readDouble();
        iStudioId = in.readLong();
        iStudioStatus = in.readLong();
        iLv = in.readLong();
        iGlobalIDFlag = in.readLong();
        iFansFlag = in.readLong();
        pcLangIcon = in.readString();
        iNobilityLevel = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iUin);
        dest.writeString(pcUserName);
        dest.writeString(pcHeadImg);
        dest.writeString(pcNickName);
        dest.writeDouble(dValue);
        dest.writeLong(iStudioId);
        dest.writeLong(iStudioStatus);
        dest.writeLong(iLv);
        dest.writeLong(iGlobalIDFlag);
        dest.writeLong(iFansFlag);
        dest.writeString(pcLangIcon);
        dest.writeLong(iNobilityLevel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RankItem> CREATOR = new Creator<RankItem>() {
        @Override
        public RankItem createFromParcel(Parcel in) {
            return new RankItem(in);
        }

        @Override
        public RankItem[] newArray(int size) {
            return new RankItem[size];
        }
    };
}
