/*
 * Forwards a dialog's dismissal to MemberDialogs.Callback.onDismissed. It passes the Dialog
 * captured at construction, not the DialogInterface Android hands in, and does nothing when the
 * callback is null.
 */
package com.syvitia.app.live.ui.golive.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

    final MemberDialogs.Callback callback;
    final Dialog dialog;
    DismissListener(MemberDialogs.Callback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            callback.onDismissed(this.dialog);
        }
    }
}
