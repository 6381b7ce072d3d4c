/*
 * Closes the stored dialog with cancel rather than dismiss, so any cancel listener on that dialog
 * runs before it is dismissed.
 */
package com.syvitia.android.gamelive.ui.challenge.dialog;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    public DialogCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.cancel();
    }
}
