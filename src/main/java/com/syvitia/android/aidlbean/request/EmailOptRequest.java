/*
 * Moves an email operation request through an Android Parcel. writeToParcel writes the base
 * Request fields first and then its own six fields. The protected Parcel constructor, which
 * CREATOR calls, reads them back in the same sequence. Parcel stores no field names, so the read
 * order must match the write order exactly.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

public class EmailOptRequest extends Request {
    public String pcEmail;                                                  //Email
    public int iOptCode;                                                    //EmailOptType
    /**
     * Begins as an empty instance, so a newly built request never holds null here. The Parcel
     * constructor overwrites it, and if null was written by writeParcelable, null is read back.
     */
    public SKBuiltinString_t tRandomEncryKey = new SKBuiltinString_t();
    public String pcLang;                                                   //语言ISO 639-1
    public String pcCaptcha;                                                //验证码
    public int iSence;                                                      //场景值

    public EmailOptRequest(){
    }

    protected EmailOptRequest(Parcel in) {
        super(in);
        pcEmail = in.readString();
        iOptCode = in.readInt();
        tRandomEncryKey = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        pcLang = in.readString();
        pcCaptcha = in.readString();
        iSence = in.readInt();
    }

    public static final Parcelable.Creator<EmailOptRequest> CREATOR = new Parcelable.Creator<EmailOptRequest>() {
        @Override
        public EmailOptRequest createFromParcel(Parcel in) {
            return new EmailOptRequest(in);
        }

        @Override
        public EmailOptRequest[] newArray(int size) {
            return new EmailOptRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pcEmail);
        dest.writeInt(iOptCode);
        dest.writeParcelable(tRandomEncryKey, flags);
        dest.writeString(pcLang);
        dest.writeString(pcCaptcha);
        dest.writeInt(iSence);
    }
}
