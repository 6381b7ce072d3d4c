/*
 * Does the same cleanup for the password-change notice. On dismiss it clears the stored
 * force-logout code and nulls the handler's passwordDialog, so the next event builds a new dialog.
 */
package com.syvitia.app.framework.wl.ui.dialog;

import android.content.DialogInterface;

import com.syvitia.im.core.module.ModuleManager;

final class PasswordDialogDismissListener implements DialogInterface.OnDismissListener {
    private final KickOutHandler owner;

    public PasswordDialogDismissListener(KickOutHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ModuleManager.getInstance().getLoginModule().clearForceLogoutCode();
        owner.passwordDialog = null;
    }
}
