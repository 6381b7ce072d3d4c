// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.webview;

public class ag {
    public static <R> R b(android.content.Context p0, java.lang.Object p1, java.lang.String p2, boolean p3, boolean p4, com.google.android.gms.internal.ads.abx p5, com.google.android.gms.ads.internal.util.client.VersionInfoParcel p6, com.google.android.gms.ads.internal.c.c p7, com.google.android.gms.ads.internal.c_2 p8, java.lang.Object p9, com.google.android.gms.ads.internal.clearcut.a_2 p10) {
        return null;
    }
    public int cIn;
    public void requestLayout() {
    }
    public void resizeView() {
    }
}
