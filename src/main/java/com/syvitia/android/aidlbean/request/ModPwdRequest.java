/*
 * Request to change a password, carrying the old and new passwords as two strings after the base
 * Request fields through a Parcel.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 修改用户密码
 */

public class ModPwdRequest extends Request {

    public String pcOldPwd;        //旧的密码
    public String pcNewPwd;        //新密码

    public ModPwdRequest() {
    }

    protected ModPwdRequest(Parcel in) {
        super(in);

        // The old password is read first, so swapping the two writes in writeToParcel would
        // exchange old and new on the receiving side.
        pcOldPwd = in.readString();
        pcNewPwd = in.readString();

    }

    public static final Parcelable.Creator<ModPwdRequest> CREATOR = new Parcelable.Creator<ModPwdRequest>() {
        @Override
        public ModPwdRequest createFromParcel(Parcel in) {
            return new ModPwdRequest(in);

        }

        @Override
        public ModPwdRequest[] newArray(int size) {
            return new ModPwdRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pcOldPwd);
        dest.writeString(pcNewPwd);
    }
}
