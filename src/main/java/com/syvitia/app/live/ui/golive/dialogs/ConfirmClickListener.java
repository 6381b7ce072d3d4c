/*
 * Passes a click on any view to the listener's onConfirm, along with the dialog given at
 * construction.
 */
package com.syvitia.app.live.ui.golive.dialogs;

import android.app.Dialog;
import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener{
    final DialogCallbacks.ClarityDialogListener listener;
    final Dialog dialog;

    public ConfirmClickListener(DialogCallbacks.ClarityDialogListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        // With a null listener the click does nothing, and the dialog is never dismissed here, so
        // closing it is up to onConfirm.
        if (listener != null) {
            listener.onConfirm(dialog);
        }
    }
}
