/*
 * Wraps one SKBuiltinString_t value in a Parcel after the Request base data. It is restored
 * through the protected constructor that CREATOR calls.
 */
package com.syvitia.android.aidlbean.request;

public class VerifyPwdRequest extends Request implements android.os.Parcelable {

    /**
     * Starts as an empty instance so a new request has a value to write; the Parcel constructor
     * replaces it.
     */
    public com.syvitia.android.aidlbean.model.SKBuiltinString_t tPwd = new com.syvitia.android.aidlbean.model.SKBuiltinString_t();

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(this.tPwd, flags);
    }

    public VerifyPwdRequest() {
    }

    protected VerifyPwdRequest(android.os.Parcel in) {
        super(in);
        // writeParcelable recorded the class name, so this class loader lets it be resolved. If
        // null was written, tPwd becomes null here.
        this.tPwd = in.readParcelable(com.syvitia.android.aidlbean.model.SKBuiltinString_t.class.getClassLoader());
    }

    public static final android.os.Parcelable.Creator<VerifyPwdRequest> CREATOR = new android.os.Parcelable.Creator<VerifyPwdRequest>() {
        @Override
        public VerifyPwdRequest createFromParcel(android.os.Parcel source) {
            return new VerifyPwdRequest(source);
        }

        @Override
        public VerifyPwdRequest[] newArray(int size) {
            return new VerifyPwdRequest[size];
        }
    };
}
