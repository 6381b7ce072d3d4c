// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util;

public class bt {
    // The app's webview cookie store.
    public android.webkit.CookieManager bW(android.content.Context context) {
        return android.webkit.CookieManager.getInstance();
    }

    // The web view client for an ad web view; the stand-in web view takes none.
    public Object a(com.google.android.gms.ads.internal.webview.a webView, com.google.android.gms.ads.internal.clearcut.a_2 clearcutLogger, boolean useCustomClient) {
        return null;
    }
}
