package com.syvitia.android.gamelive.ui.main.dialog;

/**
 * Callbacks of the main screen's dialogs.
 */
public final class DialogCallbacks {

    /**
     * Called when the user confirms the dialog.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }
}
