package com.syvitia.app.live.ui.golive.dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog given at construction, whichever view was clicked; used for taps on a
 * dialog's background.
 */
public final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {

        dialog.dismiss();
    }
}
