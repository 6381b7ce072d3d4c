/*
 * Cancel listener for the guard dialog that clears its finished flag, removes the queued countdown
 * tick so the countdown stops, and re-enables orientation when a helper was given.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.content.DialogInterface;

import com.syvitia.app.live.cache.OrientationHelper;

public final class GuardCancelListener implements DialogInterface.OnCancelListener {
    final LiveGuardDialog guardDialog;
    final OrientationHelper orientationHelper;

    public GuardCancelListener(LiveGuardDialog guardDialog, OrientationHelper orientationHelper) {
        this.guardDialog = guardDialog;
        this.orientationHelper = orientationHelper;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        guardDialog.finished = false;
        // Removing a Runnable that is not queued has no effect, so these steps can safely run
        // again from a dismiss listener.
        guardDialog.mHandler.removeCallbacks(guardDialog.countdownRunnable);
        if (orientationHelper != null) {
            orientationHelper.enable();
        }

    }

}
