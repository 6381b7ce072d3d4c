/*
 * Dismiss listener for the subscription confirm dialog that turns orientation handling back on
 * when it closes, and does nothing when no helper was given.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.content.DialogInterface;

import com.syvitia.app.live.cache.OrientationHelper;

final class ConfirmDismissListener implements DialogInterface.OnDismissListener {
    final OrientationHelper orientationHelper;

    ConfirmDismissListener(OrientationHelper orientationHelper) {
        this.orientationHelper = orientationHelper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (orientationHelper != null) {
            orientationHelper.enable();
        }
    }

}
