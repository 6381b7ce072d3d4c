// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util.client;

public class l {
    public static void b(java.lang.String p0, android.os.RemoteException p1) {
    }
    public static void b(java.lang.String p0, java.lang.Exception p1) {
    }
    public static void b(java.lang.String p0, java.lang.Throwable p1) {
    }
    public static void cN(java.lang.String p0) {
    }
    public static void d(java.lang.String p0, java.lang.Exception p1) {
    }
    public static void d(java.lang.String p0, java.lang.Throwable p1) {
    }
    public static void db(java.lang.String p0) {
    }
    public static void e(java.lang.String p0, android.os.RemoteException p1) {
    }
}
