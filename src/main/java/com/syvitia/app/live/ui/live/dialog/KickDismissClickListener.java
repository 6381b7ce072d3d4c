/*
 * Click handler that only dismisses the dialog passed to its constructor, whichever view was
 * clicked.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.app.Dialog;
import android.view.View;

public final class KickDismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    public KickDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
