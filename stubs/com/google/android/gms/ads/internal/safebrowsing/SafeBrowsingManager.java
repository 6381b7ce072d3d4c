// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.safebrowsing;

public class SafeBrowsingManager {
    public boolean canCaptureWebView() {
        return false;
    }
    public void captureWebView(android.view.View p0) {
    }
    public void lookupAndReport() {
    }
    public void setClickUrl(java.lang.String p0) {
    }
}
