/*
 * Dismiss listener that re-enables the given OrientationHelper whenever its dialog closes, whether
 * by a button, a cancel or code, and does nothing when the helper is null.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.content.DialogInterface;

import com.syvitia.app.live.cache.OrientationHelper;

public final class RestoreOrientationOnDismiss implements DialogInterface.OnDismissListener {
    final OrientationHelper orientationHelper;

    public RestoreOrientationOnDismiss(OrientationHelper orientationHelper) {
        this.orientationHelper = orientationHelper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (orientationHelper != null) {
            orientationHelper.enable();
        }
    }

}
