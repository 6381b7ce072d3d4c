/*
 * Carries two SKBuiltinString_t values, tNickName and then tRandomEncryKey, after the base Request
 * data. The Parcel constructor reads them back in that order with that class's loader.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

public class CheckNickNameRequest extends Request {

    /**
     * The no-argument constructor leaves both fields as fresh instances, so a request built in
     * code writes non-null objects.
     */
    public SKBuiltinString_t tNickName = new SKBuiltinString_t();
    public SKBuiltinString_t tRandomEncryKey = new SKBuiltinString_t();

    public CheckNickNameRequest() {
    }

    protected CheckNickNameRequest(Parcel in) {
        super(in);
        // These reads overwrite the defaults, so a null written on the other side arrives as null.
        // The two fields share a type, so a swap here would raise no error.
        tNickName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tRandomEncryKey = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(tNickName, flags);
        dest.writeParcelable(tRandomEncryKey, flags);
    }

    public static final Creator<CheckNickNameRequest> CREATOR = new Creator<CheckNickNameRequest>() {
        @Override
        public CheckNickNameRequest createFromParcel(Parcel source) {
            return new CheckNickNameRequest(source);
        }

        @Override
        public CheckNickNameRequest[] newArray(int size) {
            return new CheckNickNameRequest[size];
        }
    };
}
