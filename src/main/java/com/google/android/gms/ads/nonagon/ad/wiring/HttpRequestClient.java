/*
 * Reacts to a b.a callback by passing the left and top of its cjO rectangle, together with false,
 * to the stored web view client's g method.
 */
package com.google.android.gms.ads.nonagon.ad.wiring;

public final class HttpRequestClient implements com.google.android.gms.ads.internal.a.b.b_2 {
    private final com.google.android.gms.ads.internal.webview.a adWebView;

    @Override
    public final void a(com.google.android.gms.ads.internal.a.b.a visibilityInfo) {
        this.adWebView.getAdWebViewClient().g(visibilityInfo.cjO.left, visibilityInfo.cjO.top, false);
    }

    public HttpRequestClient(com.google.android.gms.ads.internal.webview.a adWebView) {
        this.adWebView = adWebView;
    }
}
