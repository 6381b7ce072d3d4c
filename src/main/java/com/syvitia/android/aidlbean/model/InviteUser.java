/*
 * Parcelable entry for an invited member: user name, nickname, small and big avatar URLs, and a
 * status code. The Parcel constructor reads the four strings and one long back in the order
 * writeToParcel writes them.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 邀請成员信息
 *
 */
public class InviteUser implements Parcelable {

    public static final Creator<InviteUser> CREATOR = new Creator<InviteUser>() {
        @Override
        public InviteUser createFromParcel(Parcel in) {
            return new InviteUser(in);
        }

        @Override
        public InviteUser[] newArray(int size) {
            return new InviteUser[size];
        }
    };
    /**
     * 用户名
     */
    public String pcUserName;
    /**
     * 昵称
     */
    public String pcNickName;
    /**
     * 头像地址small
     */
    public String pcSmallImg;
    /**
     * 头像地址big
     */
    public String pcBigImg;
    /**
     * 状态：0 普通粉丝，1等待回应，2同意
     */
    public long iStatus;

    public InviteUser() {
    }

    /**
     * Reached through CREATOR. Reads must follow writeToParcel's order because the Parcel stores
     * values without names, so reordering the two avatar strings would swap the small and big
     * images without any error.
     */
    protected InviteUser(Parcel in) {
        pcUserName = in.readString();
        pcNickName = in.readString();
        pcSmallImg = in.readString();
        pcBigImg = in.readString();
        iStatus = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcUserName);
        dest.writeString(pcNickName);
        dest.writeString(pcSmallImg);
        dest.writeString(pcBigImg);
        dest.writeLong(iStatus);
    }
}
