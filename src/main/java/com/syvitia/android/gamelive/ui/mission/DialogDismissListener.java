/*
 * Click listener that dismisses the dialog it was given, and does nothing when that dialog is
 * null.
 */
package com.syvitia.android.gamelive.ui.mission;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
