/*
 * Click handler for the cancel button: it dismisses the held dialog and then calls the listener's
 * onCancel, so the callback always comes after the dismiss request.
 */
package com.syvitia.android.gamelive.ui.setting.dialog;

import android.app.Dialog;
import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    final Dialog dialog;
    final DialogActions.DialogListener listener;

    public CancelClickListener(Dialog dialog, DialogActions.DialogListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        listener.onCancel();
    }
}
