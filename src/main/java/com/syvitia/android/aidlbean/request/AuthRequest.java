/*
 * Login request made of an auth type, an account and a password wrapped in SKBuiltinString_t,
 * locale strings, a random encryption key, a new-user flag, a device model and a token secret, all
 * placed after the parent's fields. Read and write use the same order. The three wrapped values
 * are written with their class name and read using SKBuiltinString_t's class loader.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

// 登录账号
public class AuthRequest extends Request {
    public long             iAuthType;          // 登录类型
    public SKBuiltinString_t tAccount;         // 登录账号
    public SKBuiltinString_t tPwd;             // 登录密码
    public String           pcTimeZone;         // 时区
    public String           pcLanguage;        // 语言
    public String           pcCountry;         // 国家
    public String           pcCountryCode;     // 国家代码
    public SKBuiltinString_t tRandomEncryKey;   // 随机加密密钥
    public long             iNewUser;
    public String           pcDeviceModel;      // 设备型号
    public String           pcTokenSecret;

    /**
     * Creating the three wrapped fields up front gives a freshly built request non-null objects to
     * fill. The string and long fields stay null or zero until they are set.
     */
    public AuthRequest() {
        tAccount            = new SKBuiltinString_t();
        tPwd                = new SKBuiltinString_t();
        tRandomEncryKey     = new SKBuiltinString_t();
    }

    protected AuthRequest(Parcel in) {
        super(in);
        iAuthType           = in.readLong();
        // Here the wrapped fields come only from the Parcel, because the no-arg constructor's
        // defaults are not applied. A null written for any of them therefore reads back as null.
        tAccount            = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tPwd                = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        pcTimeZone          = in.readString();
        pcLanguage          = in.readString();
        pcCountry           = in.readString();
        pcCountryCode       = in.readString();
        tRandomEncryKey     = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        iNewUser            = in.readLong();
        pcDeviceModel       = in.readString();
        pcTokenSecret       = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iAuthType);
        dest.writeParcelable(tAccount, flags);
        dest.writeParcelable(tPwd, flags);
        dest.writeString(pcTimeZone);
        dest.writeString(pcLanguage);
        dest.writeString(pcCountry);
        dest.writeString(pcCountryCode);
        dest.writeParcelable(tRandomEncryKey, flags);
        dest.writeLong(iNewUser);
        dest.writeString(pcDeviceModel);
        dest.writeString(pcTokenSecret);
    }

    public static final Creator<AuthRequest> CREATOR = new Creator<AuthRequest>() {
        @Override
        public AuthRequest createFromParcel(Parcel in) {
            return new AuthRequest(in);
        }

        @Override
        public AuthRequest[] newArray(int size) {
            return new AuthRequest[size];
        }
    };
}
