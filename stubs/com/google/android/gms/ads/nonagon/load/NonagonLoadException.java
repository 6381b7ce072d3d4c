// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.load;

public abstract class NonagonLoadException extends java.lang.Exception {
    public NonagonLoadException(java.lang.String p0, java.lang.Throwable p1, int p2) {
    }
    public java.lang.Object errorCode;
}
