// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.e;

public class b {
    public void a(java.lang.Exception p0, java.lang.String p1, boolean p2) {
    }
    public <R> R a(java.lang.String p0, android.content.Context p1) {
        return null;
    }
    // Whether app measurement is on for the context: the stand-in has none.
    public boolean bD(android.content.Context p0) {
        return false;
    }
    public <R> R bI(android.content.Context p0) {
        return null;
    }
    public com.google.android.gms.ads.internal.e.b.Czs czs;
    public <R> R w(android.content.Context p0, java.lang.String p1) {
        return null;
    }
    public <R> R x(android.content.Context p0, java.lang.String p1) {
        return null;
    }
    public void y(android.content.Context p0, java.lang.Object p1) {
    }

    /** What czs gives; only the members the callers use. */
    public static class Czs {
        public <R> R get() {
            return null;
        }
    }

    public static interface a {
        java.lang.Object a(com.google.android.gms.ads.measurement.IAppMeasurementProxy p0) throws android.os.RemoteException;
    }

    public static interface b_2 {
        void b(com.google.android.gms.ads.measurement.IAppMeasurementProxy p0) throws android.os.RemoteException;
    }
}
