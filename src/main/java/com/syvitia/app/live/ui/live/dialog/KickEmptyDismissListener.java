/*
 * Dismiss listener with an empty onDismiss, so attaching it performs no action when the dialog
 * closes.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.content.DialogInterface;

import com.syvitia.app.live.cache.OrientationHelper;

public final class KickEmptyDismissListener implements DialogInterface.OnDismissListener {
    final OrientationHelper orientationHelper = null;

    public KickEmptyDismissListener(OrientationHelper orientationHelper) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
