package com.syvitia.android.gamelive.ui.main;

import android.view.View;

/**
 * Forwards the clicked view to the loading activity's retry handler.
 */
final class LoadingRetryClickListener implements View.OnClickListener {
    private final LoadingActivity activity;

    public LoadingRetryClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.retry(view);
    }
}
