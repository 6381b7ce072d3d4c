/*
 * Click listener that keeps a reference to the loading activity and passes the clicked view
 * straight to it on every click.
 */
package com.syvitia.android.gamelive.ui.main;

import android.view.View;

/**
 * Privacy dialog's privacy-policy link; forwards to LoadingActivity.openPrivacyPolicy.
 */
final class LoadingRetryClickListener implements View.OnClickListener {
    private final LoadingActivity activity;

    public LoadingRetryClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.openPrivacyPolicy(view);
    }
}
