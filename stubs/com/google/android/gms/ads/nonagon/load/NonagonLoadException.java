// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): a
// failed ad load with its error code.
package com.google.android.gms.ads.nonagon.load;

public class NonagonLoadException extends Exception {
    public final int errorCode;

    public NonagonLoadException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public NonagonLoadException(String message, int errorCode) {
        this(message, null, errorCode);
    }
}
