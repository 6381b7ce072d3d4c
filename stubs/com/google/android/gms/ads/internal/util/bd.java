// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util;

public class bd {
    public static void a(java.lang.String p0, org.json.JSONException p1) {
    }
    public static void b(java.lang.String p0, android.os.RemoteException p1) {
    }
    public static void b(java.lang.String p0, java.lang.Object p1) {
    }
    public static void b(java.lang.String p0, java.lang.Exception p1) {
    }
    public static void cN(java.lang.String p0) {
    }
    public static void d(java.lang.String p0, android.os.RemoteException p1) {
    }
    public static void d(java.lang.String p0, com.google.android.gms.ads.internal.util.client.zzn p1) {
    }
    public static void d(java.lang.String p0, java.lang.Exception p1) {
    }
    public static void d(java.lang.String p0, java.lang.InterruptedException p1) {
    }
    public static void d(java.lang.String p0, org.json.JSONException p1) {
    }
    public static void da(java.lang.String p0) {
    }
    public static void db(java.lang.String p0) {
    }
    public static void df(java.lang.String p0) {
    }
    public static void e(java.lang.String p0) {
    }
    public static void e(java.lang.String p0, android.os.RemoteException p1) {
    }
    public static void f(java.lang.String p0, java.lang.Throwable p1) {
    }
}
