/*
 * Re-enables orientation handling when the recharge notice closes, undoing the disable done before
 * it was shown. Does nothing when there is no helper.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.content.DialogInterface;

import com.syvitia.app.live.cache.OrientationHelper;

final class RechargeDismissListener implements DialogInterface.OnDismissListener {
    final OrientationHelper orientationHelper;

    RechargeDismissListener(OrientationHelper orientationHelper) {
        this.orientationHelper = orientationHelper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (orientationHelper != null) {
            orientationHelper.enable();
        }
    }
}
