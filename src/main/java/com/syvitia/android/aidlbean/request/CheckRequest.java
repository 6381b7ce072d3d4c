/*
 * Transfers a long iCheckType, a double dAmount and a nested SKBuiltinString_t, tRandomEncryKey,
 * after the base Request data. CREATOR restores them in the same order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

public class CheckRequest extends Request {

    public long iCheckType;
    /**
     * writeDouble and readDouble pass the value's exact bits. For example, 0.1 arrives as the same
     * nearest double, not as a rounded decimal.
     */
    public double dAmount;
    public SKBuiltinString_t tRandomEncryKey = new SKBuiltinString_t();

    public CheckRequest() {
    }

    protected CheckRequest(Parcel in) {
        super(in);
        iCheckType = in.readLong();
        dAmount = in.readDouble();
        // This replaces the default instance, so a null written for tRandomEncryKey arrives as
        // null.
        tRandomEncryKey = in.readParcelable(SKBuiltinString_t.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iCheckType);
        dest.writeDouble(dAmount);
        dest.writeParcelable(tRandomEncryKey, flags);
    }

    public static final Creator<CheckRequest> CREATOR = new Creator<CheckRequest>() {
        @Override
        public CheckRequest createFromParcel(Parcel source) {
            return new CheckRequest(source);
        }

        @Override
        public CheckRequest[] newArray(int size) {
            return new CheckRequest[size];
        }
    };

}
