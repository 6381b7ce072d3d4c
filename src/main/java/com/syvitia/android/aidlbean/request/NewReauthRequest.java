/*
 * Reauthentication request carrying a key from the server as a nested Parcelable. It then carries
 * language, time zone, country, country code and device model as strings, all after the base
 * Request fields in a Parcel.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

/**
 * 重新认证
 */

public class NewReauthRequest extends Request {

    /**
     * Starts as an empty instance; the Parcel constructor overwrites it with the value read, which
     * is null if null was written.
     */
    public SKBuiltinString_t tRandomEncryKey = new SKBuiltinString_t();        //服务器发过来的Key
    public String pcLanguage;                        //语言
    public String pcTimeZone;                        //时区
    public String pcCountry;                            //设备所属地区

    public String pcCountryCode;                        //国家代码，比如中国86
    public String pcDeviceModel;                    //设备机型
    public NewReauthRequest() {
    }

    protected NewReauthRequest(Parcel in){
        super(in);
        // The nested key is read with its own class loader so the Parcel can build it; the five
        // strings then follow in writeToParcel's order.
        tRandomEncryKey = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        pcLanguage = in.readString();
        pcTimeZone = in.readString();
        pcCountry = in.readString();
        pcCountryCode = in.readString();
        pcDeviceModel = in.readString();
    }

    public static final Parcelable.Creator<NewReauthRequest> CREATOR = new Parcelable.Creator<NewReauthRequest>() {
        @Override
        public NewReauthRequest createFromParcel(Parcel in) {
            return new NewReauthRequest(in);

        }

        @Override
        public NewReauthRequest[] newArray(int size) {
            return new NewReauthRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(tRandomEncryKey, flags);
        dest.writeString(pcLanguage);
        dest.writeString(pcTimeZone);
        dest.writeString(pcCountry);
        dest.writeString(pcCountryCode);
        dest.writeString(pcDeviceModel);
    }
}
