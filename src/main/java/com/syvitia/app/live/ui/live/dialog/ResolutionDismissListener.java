/*
 * Runs whenever the resolution dialog closes and turns rotation back on through the helper that
 * ResolutionDialog disabled when showing it. A null helper is skipped, matching the null check
 * made when it was disabled.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.content.DialogInterface;

import com.syvitia.app.live.cache.OrientationHelper;

public final class ResolutionDismissListener implements DialogInterface.OnDismissListener {
    final OrientationHelper orientationHelper;
    final ResolutionDialog.ResolutionListener listener;

    public ResolutionDismissListener(OrientationHelper orientationHelper, ResolutionDialog.ResolutionListener listener) {
        this.orientationHelper = orientationHelper;
        this.listener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (orientationHelper != null) {
            orientationHelper.enable();
        }
    }
}
