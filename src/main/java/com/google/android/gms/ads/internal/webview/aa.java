/*
 * Overlay listener that passes open and close events to a wrapped listener and then tells the web
 * view: BJ after close, dispatchAfmaEventOnShow after open. Pause and resume are neither passed on
 * nor acted on.
 */
package com.google.android.gms.ads.internal.webview;

final class aa implements com.google.android.gms.ads.internal.overlay.a {
    private a cHA;
    private com.google.android.gms.ads.internal.overlay.a cHg;

    public aa(a webView, com.google.android.gms.ads.internal.overlay.a listener) {
        this.cHA = webView;
        this.cHg = listener;
    }

    @Override
    public final void onAdOverlayClosed() {
        this.cHg.onAdOverlayClosed();
        this.cHA.BJ();
    }

    @Override
    public final void onAdOverlayOpened() {
        this.cHg.onAdOverlayOpened();
        this.cHA.dispatchAfmaEventOnShow();
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }
}
