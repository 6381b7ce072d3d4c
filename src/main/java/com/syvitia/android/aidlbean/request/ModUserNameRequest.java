/*
 * Request carrying a new user name as one string after the base Request fields, so it can be
 * passed through a Parcel.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 修改用户名
 */

public class ModUserNameRequest extends Request {

    public String pcUserName;        //新的用户名

    public ModUserNameRequest() {
    }

    protected ModUserNameRequest(Parcel in) {
        // super must run first so the base fields are consumed before the name string.
        super(in);

        pcUserName = in.readString();

    }

    public static final Parcelable.Creator<ModUserNameRequest> CREATOR = new Parcelable.Creator<ModUserNameRequest>() {
        @Override
        public ModUserNameRequest createFromParcel(Parcel in) {
            return new ModUserNameRequest(in);

        }

        @Override
        public ModUserNameRequest[] newArray(int size) {
            return new ModUserNameRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null name is written as a null string and read back as null.
        dest.writeString(pcUserName);
    }
}
