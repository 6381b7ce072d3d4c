/*
 * Declares the callback contract for two-button confirm dialogs: positive click, negative click
 * and dismissal all go to one object.
 */
package com.syvitia.android.gamelive.ui.challenge.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

public final class ConfirmDialogs {
    public interface ConfirmListener extends DialogInterface.OnDismissListener {
        public void onPositiveClick(Dialog dialog);
        public void onNegativeClick(Dialog dialog);
    }
}
