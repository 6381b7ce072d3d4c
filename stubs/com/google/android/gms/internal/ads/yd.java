// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.internal.ads;

public class yd {
    // No report is ever sent to the ad service, so the message is not encoded.
    public static byte[] b(java.lang.Object message) {
        return new byte[0];
    }
}
