/*
 * Listener that, when Ca fires, passes the load result's cvF to the mediator's a method. Both
 * objects are fixed at construction, but cvF is read at call time.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.webview.b;

final class WebViewLoadedListener implements b.c {
    private final com.google.android.gms.ads.internal.a.b mediator;
    private final com.google.android.gms.ads.internal.f.b loadResult;

    WebViewLoadedListener(com.google.android.gms.ads.internal.a.b mediator, com.google.android.gms.ads.internal.f.b loadResult) {
        this.mediator = mediator;
        this.loadResult = loadResult;
    }

    @Override
    public final void Ca() {
        this.mediator.a(this.loadResult.cvF);
    }
}
