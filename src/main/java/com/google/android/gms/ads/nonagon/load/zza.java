/*
 * Exception carrying an integer error code, with a helper that reads the code from either this
 * type or ExceptionParcel.ParceledException.
 */
package com.google.android.gms.ads.nonagon.load;

import com.google.android.gms.ads.internal.util.ExceptionParcel;

public class zza extends Exception {
    public final int errorCode;

    public static int h(Throwable throwable) {
        if (throwable instanceof zza) {
            return ((zza) throwable).errorCode;
        }
        if (throwable instanceof ExceptionParcel.ParceledException) {
            return ((ExceptionParcel.ParceledException) throwable).errorCode;
        }
        // Any other throwable, including null, yields 0.
        return 0;
    }

    public zza(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public zza(String message, Throwable throwable, int i) {
        super(message, throwable);
        this.errorCode = i;
    }

    /**
     * Builds the exception with no message and no cause.
     */
    public zza(int i) {
        this.errorCode = i;
    }
}
