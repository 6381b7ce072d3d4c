/*
 * Records one bettor's identity (uin, username, nickname, head image, identity flag) with an
 * amount and a bet count, packed as a Parcelable. The Parcel constructor reads the seven fields in
 * the same order writeToParcel writes them.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BettingPersonInfo implements Parcelable{
    public long iUin;
    public String pcUsername;
    public String pcNickname;
    public String pcHeadImg;
    public long iIdentityFlag;
    /**
     * Parcelled as a full 64-bit double, so the value round-trips without loss.
     */
    public double dAmount;
    public long iBettingTimes;

    public static final Creator<BettingPersonInfo> CREATOR = new Creator<BettingPersonInfo>() {
        @Override
        public BettingPersonInfo createFromParcel(Parcel in) {
            return new BettingPersonInfo(in);
        }

        @Override
        public BettingPersonInfo[] newArray(int size) {
            return new BettingPersonInfo[size];
        }
    };

    public BettingPersonInfo() {
    }

    /**
     * The order must mirror writeToParcel. A string read where a long was written would pull the
     * wrong bytes for every later field.
     */
    protected BettingPersonInfo(Parcel in) {
        iUin = in.readLong();
        pcUsername = in.readString();
        pcNickname = in.readString();
        pcHeadImg = in.readString();
        iIdentityFlag = in.readLong();
        dAmount = in.readDouble();
        iBettingTimes = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(iUin);
        parcel.writeString(pcUsername);
        parcel.writeString(pcNickname);
        parcel.writeString(pcHeadImg);
        parcel.writeLong(iIdentityFlag);
        parcel.writeDouble(dAmount);
        parcel.writeLong(iBettingTimes);
    }
}
