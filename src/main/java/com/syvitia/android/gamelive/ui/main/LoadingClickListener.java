package com.syvitia.android.gamelive.ui.main;

import android.view.View;

/**
 * Forwards the clicked view to the loading activity's switchLanguage.
 */
final class LoadingClickListener implements View.OnClickListener {
    private final LoadingActivity activity;

    public LoadingClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.switchLanguage(view);
    }
}
