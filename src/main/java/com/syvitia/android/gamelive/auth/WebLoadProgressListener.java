/*
 * Progress listener for the WebViewEx path of AbsWebAuthActivity. It mirrors the BrowserWebView
 * listener: below 100 it shows and advances the activity's bar, and at 100 it hides the bar.
 */
package com.syvitia.android.gamelive.auth;

import android.view.View;

import com.syvitia.app.framework.wl.ui.widget.web.WebViewEx;

final class WebLoadProgressListener implements WebViewEx.ExLoadListener {
    private final AbsWebAuthActivity activity;

    public WebLoadProgressListener(AbsWebAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWebProgress(int newProgress) {
        if (newProgress < 100) {
            activity.progressBar.setProgress(newProgress);
            activity.progressBar.setVisibility(View.VISIBLE);
        } else {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
