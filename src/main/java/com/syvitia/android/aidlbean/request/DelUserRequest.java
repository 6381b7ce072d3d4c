/*
 * Carries two SKBuiltinString_t values, tPwd and then tPwdEx, after the base Request data. The
 * Parcel constructor reads them back in the same order using that class's loader.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

public class DelUserRequest extends Request {

    /**
     * The no-argument constructor gives both fields fresh instances, so a request built in code
     * writes non-null objects.
     */
    public SKBuiltinString_t tPwd = new SKBuiltinString_t();
    public SKBuiltinString_t tPwdEx = new SKBuiltinString_t();

    public DelUserRequest() {
    }

    protected DelUserRequest(Parcel in) {
        super(in);
        // These reads replace the defaults, so a null that was written arrives as null. Both
        // fields share a type, so their order must match writeToParcel exactly.
        tPwd = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tPwdEx = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(tPwd, flags);
        dest.writeParcelable(tPwdEx, flags);
    }

    public static final Creator<DelUserRequest> CREATOR = new Creator<DelUserRequest>() {
        @Override
        public DelUserRequest createFromParcel(Parcel source) {
            return new DelUserRequest(source);
        }

        @Override
        public DelUserRequest[] newArray(int size) {
            return new DelUserRequest[size];
        }
    };
}
