// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.ad.a;

public class c {
    // Told of a gmsg from the ad's webview; no ad is shown, so there is nothing to update.
    public void e(java.lang.Object webView) {
    }
}
