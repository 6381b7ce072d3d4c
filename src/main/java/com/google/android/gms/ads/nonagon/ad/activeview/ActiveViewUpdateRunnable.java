/*
 * Runnable that delivers one active-view JSON update to one web view under the message name
 * AFMA_updateActiveView.
 */
package com.google.android.gms.ads.nonagon.ad.activeview;

import com.google.android.gms.ads.internal.webview.AdWebView;

import org.json.JSONObject;

final class ActiveViewUpdateRunnable implements Runnable {
    private final AdWebView webView;
    private final JSONObject message;

    @Override
    public final void run() {
        // This runs on the tracker's executor, not on the thread that built the JSON.
        this.webView.sendMessage("AFMA_updateActiveView", this.message);
    }

    ActiveViewUpdateRunnable(AdWebView webView, JSONObject message) {
        this.webView = webView;
        this.message = message;
    }
}
