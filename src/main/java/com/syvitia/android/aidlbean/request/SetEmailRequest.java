/*
 * Parcelable request carrying three strings after the base Request header, read and written in the
 * order pcEmail, pcPwd, pcEmailCaptcha.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

/**
 * 设置邮箱
 */
public class SetEmailRequest extends Request {

    public String pcEmail;

    public String pcPwd;

    public String pcEmailCaptcha;



    public SetEmailRequest() {
    }

    /**
     * All three are strings, so swapping two reads would not fail but would hand one value to the
     * wrong field. Any of them written as null reads back as null.
     */
    protected SetEmailRequest(Parcel in) {
        super(in);
        pcEmail = in.readString();
        pcPwd = in.readString();
        pcEmailCaptcha = in.readString();
    }

    public static final Creator<SetEmailRequest> CREATOR = new Creator<SetEmailRequest>() {
        @Override
        public SetEmailRequest createFromParcel(Parcel in) {
            return new SetEmailRequest(in);
        }

        @Override
        public SetEmailRequest[] newArray(int size) {
            return new SetEmailRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pcEmail);
        dest.writeString(pcPwd);
        dest.writeString(pcEmailCaptcha);
    }
}
