/*
 * Forwards a view click to ConfirmListener.onNegativeClick, passing the dialog fixed at
 * construction. A null listener makes the click do nothing, and nothing here closes the dialog.
 */
package com.syvitia.android.gamelive.ui.challenge.dialog;

import android.app.Dialog;
import android.view.View;

public final class ConfirmNegativeClickListener implements View.OnClickListener {
    final ConfirmDialogs.ConfirmListener listener;
    final Dialog dialog;

    public ConfirmNegativeClickListener(ConfirmDialogs.ConfirmListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if(null != this.listener) {
            listener.onNegativeClick(dialog);
        }
    }
}
