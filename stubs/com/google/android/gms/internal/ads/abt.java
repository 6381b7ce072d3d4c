// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.internal.ads;

public interface abt {
    java.lang.String a(android.content.Context p0, java.lang.String p1, android.view.View p2);
    com.google.android.gms.internal.ads.abt.A a(android.content.Context p0, java.lang.String p1, android.view.View p2, android.app.Activity p3);
    void cL(android.view.View p0);
    <R> R cy(android.content.Context p0);
    <R> R j(android.view.MotionEvent p0);
    void w(int p0, int p1, int p2);
    <R> R w(java.lang.Integer p0, java.lang.Integer p1, java.lang.Integer p2);

    /** What a gives; only the members the callers use. */
    public static class A {
    }
}
