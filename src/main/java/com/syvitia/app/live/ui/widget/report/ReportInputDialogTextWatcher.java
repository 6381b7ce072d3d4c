/*
 * Keeps the character counter in step with the input: each text change passes the new length to
 * ReportInputDialog.updateCount, and the before and after callbacks do nothing.
 */
package com.syvitia.app.live.ui.widget.report;

import android.text.Editable;
import android.text.TextWatcher;

public final class ReportInputDialogTextWatcher implements TextWatcher {
    final ReportInputDialog inputDialog;

    public ReportInputDialogTextWatcher(ReportInputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole current text, so its length is the total count, which the input's length
        // filter keeps at 200 or less.
        inputDialog.updateCount(s.length());
    }
}
