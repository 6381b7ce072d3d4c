/*
 * Carries three strings (an email, an email code and a password value) and a verify type through a
 * Parcel after the Request base data. The protected constructor reads them back in the written
 * order, and CREATOR is what Android uses to call it.
 */
package com.syvitia.android.aidlbean.request;

public class VerifyAccountRequest extends com.syvitia.android.aidlbean.request.Request implements android.os.Parcelable {

    public String pcEmail;
    public String pcEmailCaptcha;
    public String pcPwd;
    public long iVerifyType;

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // A null string is written as a null marker and read back as null, so an unset field stays
        // unset instead of becoming empty.
        out.writeString(pcEmail);
        out.writeString(pcEmailCaptcha);
        out.writeString(pcPwd);
        out.writeLong(iVerifyType);
    }

    public VerifyAccountRequest() {
    }

    protected VerifyAccountRequest(android.os.Parcel in) {
        super(in);
        this.pcEmail = in.readString();
        this.pcEmailCaptcha = in.readString();
        this.pcPwd = in.readString();
        this.iVerifyType = in.readLong();
    }

    public static final android.os.Parcelable.Creator<VerifyAccountRequest> CREATOR = new android.os.Parcelable.Creator<VerifyAccountRequest>() {
        @Override
        public VerifyAccountRequest createFromParcel(android.os.Parcel source) {
            return new VerifyAccountRequest(source);
        }

        @Override
        public VerifyAccountRequest[] newArray(int size) {
            return new VerifyAccountRequest[size];
        }
    };
}
