/*
 * Turns screen rotation back on when the report input dialog closes, undoing the disable call made
 * in ReportInputDialog.show, and runs after the keyboard listener.
 */
package com.syvitia.app.live.ui.widget.report;

import android.content.DialogInterface;

import com.syvitia.app.live.cache.OrientationHelper;

public final class ReportInputDialogOrientationDismissListener implements DialogInterface.OnDismissListener {
    final ReportInputDialog inputDialog;
    /**
     * May be null, in which case a dismiss does nothing.
     */
    final OrientationHelper orientationHelper;

    public ReportInputDialogOrientationDismissListener(ReportInputDialog inputDialog, OrientationHelper orientationHelper) {
        this.inputDialog = inputDialog;
        this.orientationHelper = orientationHelper;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (orientationHelper != null) {
            orientationHelper.enable();
        }
    }



}
