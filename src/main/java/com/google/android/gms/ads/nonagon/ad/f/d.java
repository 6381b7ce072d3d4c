// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the renderer
// module of one rewarded ad, holding its show hook and, for web-view ads, the web view.
package com.google.android.gms.ads.nonagon.ad.f;

public class d {
    public final com.google.android.gms.ads.nonagon.ad.e.c cNQ;
    public final com.google.android.gms.ads.internal.webview.a webView;

    public d(com.google.android.gms.ads.nonagon.ad.e.c showHook, com.google.android.gms.ads.internal.webview.a webView) {
        this.cNQ = showHook;
        this.webView = webView;
    }

    public d(com.google.android.gms.ads.nonagon.ad.e.c showHook) {
        this(showHook, null);
    }
}
