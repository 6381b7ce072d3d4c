/*
 * Records that the report text box was tapped: it turns the cursor on and sets inputTouched, which
 * lets ReportInputDialog.onResize start adjusting the panel.
 */
package com.syvitia.app.live.ui.widget.report;

import android.view.View;

public final class ReportInputDialogClickListener implements View.OnClickListener {
    final ReportInputDialog inputDialog;

    public ReportInputDialogClickListener(ReportInputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public final void onClick(View view) {
        inputDialog.inputTouched = true;
        inputDialog.inputEdit.setCursorVisible(true);
    }
}
