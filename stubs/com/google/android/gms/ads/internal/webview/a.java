// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.webview;

public interface a {
    void BJ();
    <R> R BK();
    <R> R BR();
    void bg(java.lang.Object p0);
    void c(java.lang.String p0, com.google.android.gms.ads.nonagon.ad.g.i p1);
    void destroy();
    void dispatchAfmaEventOnShow();
    com.google.android.gms.ads.internal.webview.a.AdSize getAdSize();
    com.google.android.gms.ads.internal.webview.a.AdWebViewClient getAdWebViewClient();
    <R> R getContext();
    com.google.android.gms.ads.internal.webview.a.VersionInfo getVersionInfo();
    android.view.View getView();
    void i(java.lang.String p0, java.lang.String p1, java.lang.Object p2);
    boolean isExpandable();
    void loadUrl(java.lang.String p0);
    void setIsExpanded(boolean p0);
    void setOnClickListener(android.view.View.OnClickListener p0);
    void setOnTouchListener(android.view.View.OnTouchListener p0);
    void setWebChromeClient(com.google.android.gms.ads.internal.webview.zza p0);
    void setWebViewClient(java.lang.Object p0);
    void stopLoading();

    /** What getAdSize gives; only the members the callers use. */
    public static class AdSize {
        public <R> R isSmartBanner() {
            return null;
        }
    }

    /** What getAdWebViewClient gives; only the members the callers use. */
    public static class AdWebViewClient {
        public <R> R BU() {
            return null;
        }
        public <R> R a(com.google.android.gms.ads.internal.webview.ad p0) {
            return null;
        }
        public <R> R a(com.google.android.gms.ads.nonagon.ad.g.c p0, java.lang.Object p1, java.lang.Object p2, com.google.android.gms.ads.nonagon.ad.g.d p3, com.google.android.gms.ads.nonagon.ad.g.e p4, boolean p5, java.lang.Object p6, java.lang.Object p7, com.google.android.gms.ads.nonagon.ad.g.l p8, java.lang.Object p9) {
            return null;
        }
        public <R> R a(com.google.android.gms.ads.nonagon.ad.g.k p0) {
            return null;
        }
        public <R> R g(int p0, int p1, boolean p2) {
            return null;
        }
        public <R> R setIsMraid() {
            return null;
        }
        // The stand-in client answers false.
        public boolean zZ() {
            return false;
        }
    }

    /** What getVersionInfo gives; only the members the callers use. */
    public static class VersionInfo {
        public java.lang.Object cBd;
    }
}
