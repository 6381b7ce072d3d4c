/*
 * Dismiss listener for the guard dialog that clears finished, removes the queued countdown tick so
 * no further tick or clearGuard call follows the close, and re-enables orientation when a helper
 * was given.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.content.DialogInterface;

import com.syvitia.app.live.cache.OrientationHelper;

public final class GuardDismissListener implements DialogInterface.OnDismissListener {
    final LiveGuardDialog guardDialog;
    final OrientationHelper orientationHelper;

    public GuardDismissListener(LiveGuardDialog guardDialog, OrientationHelper orientationHelper) {
        this.guardDialog = guardDialog;
        this.orientationHelper = orientationHelper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        guardDialog.finished = false;
        guardDialog.mHandler.removeCallbacks(guardDialog.countdownRunnable);
        if (orientationHelper != null) {
            orientationHelper.enable();
        }
    }

}
