// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads: a web view wrapper that loads
// nothing.
package com.google.android.gms.ads.internal.webview;

public class ae implements a {
    public ae(java.lang.Object p0) {
    }
    public com.google.android.gms.ads.internal.webview.ae.CHP cHP;

    @Override
    public void BJ() {
    }
    @Override
    public <R> R BK() {
        return null;
    }
    @Override
    public <R> R BR() {
        return null;
    }
    @Override
    public void bg(java.lang.Object p0) {
    }
    @Override
    public void c(java.lang.String p0, com.google.android.gms.ads.nonagon.ad.g.i p1) {
    }
    @Override
    public void destroy() {
    }
    @Override
    public void dispatchAfmaEventOnShow() {
    }
    @Override
    public com.google.android.gms.ads.internal.webview.a.AdSize getAdSize() {
        return null;
    }
    @Override
    public com.google.android.gms.ads.internal.webview.a.AdWebViewClient getAdWebViewClient() {
        return null;
    }
    @Override
    public <R> R getContext() {
        return null;
    }
    @Override
    public com.google.android.gms.ads.internal.webview.a.VersionInfo getVersionInfo() {
        return null;
    }
    @Override
    public android.view.View getView() {
        return null;
    }
    @Override
    public void i(java.lang.String p0, java.lang.String p1, java.lang.Object p2) {
    }
    @Override
    public boolean isExpandable() {
        return false;
    }
    @Override
    public void loadUrl(java.lang.String p0) {
    }
    @Override
    public void setIsExpanded(boolean p0) {
    }
    @Override
    public void setOnClickListener(android.view.View.OnClickListener p0) {
    }
    @Override
    public void setOnTouchListener(android.view.View.OnTouchListener p0) {
    }
    @Override
    public void setWebChromeClient(com.google.android.gms.ads.internal.webview.zza p0) {
    }
    @Override
    public void setWebViewClient(java.lang.Object p0) {
    }
    @Override
    public void stopLoading() {
    }

    /** What cHP gives; only the members the callers use. */
    public static class CHP {
        public void destroy() {
        }
    }
}
