/*
 * Click listener that holds the loading activity it was built with and hands each click on its
 * view to that activity.
 */
package com.syvitia.android.gamelive.ui.main;

import android.view.View;

/**
 * Privacy dialog's terms-of-service link; forwards to LoadingActivity.openServiceTerms.
 */
final class LoadingClickListener implements View.OnClickListener {
    private final LoadingActivity activity;

    public LoadingClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.openServiceTerms(view);
    }
}
