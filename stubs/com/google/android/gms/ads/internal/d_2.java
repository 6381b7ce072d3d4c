// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal;

public class d_2 {
    public com.google.android.gms.ads.internal.d_2.CIB cIB;

    /** What cIB gives; only the members the callers use. */
    public static class CIB {
        public void onAdClicked() throws android.os.RemoteException {
        }
    }
}
