/*
 * Runs when the report input dialog appears: it scrolls the reason list back to the top and hides
 * any keyboard, so the dialog opens at the first reason with the keyboard closed.
 */
package com.syvitia.app.live.ui.widget.report;

import android.content.DialogInterface;

import com.syvitia.util.KeyboardUtils;

public final class ReportInputDialogShowListener implements DialogInterface.OnShowListener{
    final ReportInputDialog inputDialog;

    public ReportInputDialogShowListener(ReportInputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        inputDialog.scrollView.scrollTo(0, 0);
        KeyboardUtils.hideSoftInput(inputDialog.inputEdit);
    }
}
