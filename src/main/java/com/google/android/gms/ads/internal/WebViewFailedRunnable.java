/*
 * A Runnable posted when no web view could be obtained. It passes the loader's zzb a new b that
 * wraps the task's response, with every other argument null.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.appstate.b;

final class WebViewFailedRunnable implements Runnable {
    private final WebViewAdLoader task;

    WebViewFailedRunnable(WebViewAdLoader webViewAdLoader) {
        this.task = webViewAdLoader;
    }

    @Override
    public final void run() {
        this.task.loader.zzb(new b(this.task.adResponse, null, null, null, null, null, null, null));
    }
}
