// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.webview;

public class AdWebView {
    public void addGmsgHandler(java.lang.String p0, com.google.android.gms.ads.internal.gmsg.GmsgHandler p1) {
    }
    public <R> R getActivityContext() {
        return null;
    }
    public com.google.android.gms.ads.internal.webview.AdWebView.AdSize getAdSize() {
        return null;
    }
    public <R> R getContext() {
        return null;
    }
    public <R> R getOriginalContext() {
        return null;
    }
    public com.google.android.gms.internal.ads.AdWebViewHost getSpamSignalsUtil() {
        return null;
    }
    public com.google.android.gms.ads.internal.util.client.VersionInfoParcel getVersionInfo() {
        return null;
    }
    public com.google.android.gms.ads.internal.webview.AdWebView.View getView() {
        return null;
    }
    public android.webkit.WebView getWebView() {
        return null;
    }
    public boolean isDestroyed() {
        return false;
    }
    public boolean isInOverlay() {
        return false;
    }
    public void onBlankPageLoaded() {
    }
    public void onLayoutListenersAdded() {
    }
    public void removeGmsgHandler(java.lang.String p0, com.google.android.gms.ads.internal.gmsg.GmsgHandler p1) {
    }
    public void sendMessage(java.lang.String p0, org.json.JSONObject p1) {
    }
    public void updateLoadState() {
    }

    /** What getAdSize gives; only the members the callers use. */
    public static class AdSize {
        public <R> R isExpandedSize() {
            return null;
        }
    }

    /** What getView gives; only the members the callers use. */
    public static class View {
        public <R> R addOnAttachStateChangeListener(android.view.View.OnAttachStateChangeListener p0) {
            return null;
        }
        public <R> R removeOnAttachStateChangeListener(android.view.View.OnAttachStateChangeListener p0) {
            return null;
        }
    }
}
