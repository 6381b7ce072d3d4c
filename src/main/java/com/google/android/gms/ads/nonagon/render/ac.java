/*
 * Impression listener that forwards an impression to the webview's client through BU, and does
 * nothing when no client is set.
 */
package com.google.android.gms.ads.nonagon.render;

final class ac implements com.google.android.gms.ads.nonagon.ad.d.f {
    private final com.google.android.gms.ads.internal.webview.a cIA;

    @Override
    public final void onAdImpression() {
        if (this.cIA.getAdWebViewClient() != null) {
            this.cIA.getAdWebViewClient().BU();
        }
    }

    ac(com.google.android.gms.ads.internal.webview.a webView) {
        this.cIA = webView;
    }
}
