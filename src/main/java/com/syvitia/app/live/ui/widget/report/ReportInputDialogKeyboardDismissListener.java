/*
 * Hides the soft keyboard from the dialog's input when the dialog is dismissed;
 * ReportInputDialog.show calls it first from its single combined dismiss listener.
 */
package com.syvitia.app.live.ui.widget.report;

import android.content.DialogInterface;

import com.syvitia.util.KeyboardUtils;

public final class ReportInputDialogKeyboardDismissListener implements DialogInterface.OnDismissListener{
    final ReportInputDialog inputDialog;

    public ReportInputDialogKeyboardDismissListener(ReportInputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        KeyboardUtils.hideSoftInput(inputDialog.inputEdit);
    }
}
