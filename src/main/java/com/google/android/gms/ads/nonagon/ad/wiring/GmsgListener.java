/*
 * Ties one web view to the shared Listeners bundle: on every gmsg it ignores both the sender and
 * the map and hands its stored web view to webViewLoader.e.
 */
package com.google.android.gms.ads.nonagon.ad.wiring;

import java.util.Map;

public final class GmsgListener implements com.google.android.gms.ads.internal.gmsg.c {
    private final AdComponents.Listeners listeners;
    private final com.google.android.gms.ads.internal.webview.a webView;

    @Override
    public final void onGmsg(Object sender, Map map) {
        this.listeners.webViewLoader.e(this.webView);
    }

    public GmsgListener(AdComponents.Listeners listeners, com.google.android.gms.ads.internal.webview.a webView) {
        this.listeners = listeners;
        this.webView = webView;
    }
}
