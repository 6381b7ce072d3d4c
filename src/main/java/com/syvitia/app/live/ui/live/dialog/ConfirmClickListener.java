/*
 * Positive-button handler of the subscription confirm dialog: it dismisses the dialog, then passes
 * the chosen option and the check box state to the callback if one was given.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.syvitia.android.aidlbean.model.LiveSubscribeInfo;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final LiveSubscribeDialog.SubscribeCallback callback;
    final LiveSubscribeInfo info;
    final CheckBox checkBox;

    ConfirmClickListener(LiveSubscribeDialog.SubscribeCallback callback, LiveSubscribeInfo info, CheckBox checkBox) {
        this.callback = callback;
        this.info = info;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (callback != null) {
            // The check box is read at click time, so the user's last toggle is what gets
            // reported.
            callback.onConfirm(info, checkBox.isChecked());
        }
    }

}
