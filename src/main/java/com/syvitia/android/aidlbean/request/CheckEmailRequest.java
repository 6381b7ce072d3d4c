/*
 * Carries two SKBuiltinString_t values, tEmail and then tRandomEncryKey, after the base Request
 * data. The Parcel constructor reads them back in that order using that class's loader.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

public class CheckEmailRequest extends Request {

    /**
     * Both fields start as fresh instances, so a request built in code has non-null values to
     * write.
     */
    public SKBuiltinString_t tEmail = new SKBuiltinString_t();
    public SKBuiltinString_t tRandomEncryKey = new SKBuiltinString_t();

    public CheckEmailRequest() {
    }

    protected CheckEmailRequest(Parcel in) {
        super(in);
        // Each read replaces the default instance, so a null that was written arrives as null.
        // Both fields share one type, so a swapped read order would go unnoticed.
        tEmail = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tRandomEncryKey = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(tEmail, flags);
        dest.writeParcelable(tRandomEncryKey, flags);
    }

    public static final Creator<CheckEmailRequest> CREATOR = new Creator<CheckEmailRequest>() {
        @Override
        public CheckEmailRequest createFromParcel(Parcel source) {
            return new CheckEmailRequest(source);
        }

        @Override
        public CheckEmailRequest[] newArray(int size) {
            return new CheckEmailRequest[size];
        }
    };
}
