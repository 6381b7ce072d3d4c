/*
 * Parcelable error report holding a message and an integer error code, written as safe-parcel
 * fields 1 and 2; the static factory a takes the message from a Throwable. ParceledException is a
 * checked exception that carries an error code alongside its message.
 */
package com.google.android.gms.ads.internal.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.ads.da;

@da
public class ExceptionParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ExceptionParcel> CREATOR = new u();
    public final String message;
    public final int errorCode;

    public static ExceptionParcel a(Throwable t, int errorCode) {
        return new ExceptionParcel(t.getMessage(), errorCode);
    }

    ExceptionParcel(String message, int errorCode) {
        // A null message, as from a Throwable built without one, becomes the empty string, so
        // message is never null when it is written.
        this.message = message == null ? "" : message;
        this.errorCode = errorCode;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int i = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, this.message, false);
        SafeParcelWriter.writeInt(out, 2, this.errorCode);
        SafeParcelWriter.finishObjectHeader(out, i);
    }

    public static class ParceledException extends Exception {
        public final int errorCode;

        public ParceledException(String str, int errorCode) {
            super(str);
            this.errorCode = errorCode;
        }
    }
}
