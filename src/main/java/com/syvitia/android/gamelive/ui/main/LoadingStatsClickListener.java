package com.syvitia.android.gamelive.ui.main;

import android.view.View;

import com.syvitia.im.core.module.system.SystemConfig;

/**
 * Passes the SystemConfig captured at construction and the clicked view to the activity's
 * onAgreePrivacy (the privacy dialog's agree button).
 */
final class LoadingStatsClickListener implements View.OnClickListener {
    private final LoadingActivity activity;
    private final SystemConfig systemConfig;

    public LoadingStatsClickListener(LoadingActivity activity, SystemConfig systemConfig) {
        this.activity = activity;
        this.systemConfig = systemConfig;
    }

    @Override
    public final void onClick(View view) {
        activity.onAgreePrivacy(systemConfig, view);
    }
}
