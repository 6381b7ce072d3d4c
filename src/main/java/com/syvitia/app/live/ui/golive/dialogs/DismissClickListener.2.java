package com.syvitia.app.live.ui.golive.dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog on any click; used for taps on a dialog's background.
 */
final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
