/*
 * Callback contract that the dialog's confirm and cancel click handlers invoke.
 */
package com.syvitia.android.gamelive.ui.setting.dialog;

public final class DialogActions {

    public interface DialogListener {

        void onConfirm();

        void onCancel();
    }
}
