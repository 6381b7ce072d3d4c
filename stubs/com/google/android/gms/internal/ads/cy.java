// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.internal.ads;

public class cy {
    // Reports an error of the ad code: the stand-in has no ad service to report to.
    public void b(Throwable th, java.lang.String tag) {
    }

    // Reports an error with the given sampling rate: nothing is sent by the stand-in.
    public void a(Throwable th, java.lang.String tag, float rate) {
    }
}
