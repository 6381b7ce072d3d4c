/*
 * Listener that, when Cb fires, hands the stored Runnable to bl.h unless the load result's czN
 * flag is set. The flag is read each time Cb runs, so setting it earlier suppresses the runnable.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.util.bl;
import com.google.android.gms.ads.internal.webview.b;

final class WebViewReadyListener implements b.d {
    private final com.google.android.gms.ads.internal.f.b loadResult;
    private final Runnable onReady;

    WebViewReadyListener(com.google.android.gms.ads.internal.f.b loadResult, Runnable onReady) {
        this.loadResult = loadResult;
        this.onReady = onReady;
    }

    @Override
    public final void Cb() {
        com.google.android.gms.ads.internal.f.b loadResult = this.loadResult;
        Runnable onReady = this.onReady;
        if (!loadResult.czN) {
            bl.h(onReady);
        }
    }
}
