// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads;

public class j {
    public void a(com.google.android.gms.ads.internal.instream.client.d p0) {
    }
    public com.google.android.gms.ads.j.CiA ciA;
    public java.lang.Object mLock;

    /** What ciA gives; only the members the callers use. */
    public static class CiA {
        public void mute(boolean p0) throws android.os.RemoteException {
        }
    }

    public static class a {
    }
}
