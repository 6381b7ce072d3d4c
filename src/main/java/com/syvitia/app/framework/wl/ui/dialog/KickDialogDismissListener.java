/*
 * Runs when the forced-logout dialog closes. It clears the stored force-logout code and nulls the
 * handler's kickDialog, so the next kick-out event builds a fresh dialog.
 */
package com.syvitia.app.framework.wl.ui.dialog;

import android.content.DialogInterface;

import com.syvitia.im.core.module.ModuleManager;

final class KickDialogDismissListener implements DialogInterface.OnDismissListener {
    private final KickOutHandler owner;

    public KickDialogDismissListener(KickOutHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ModuleManager.getInstance().getLoginModule().clearForceLogoutCode();
        owner.kickDialog = null;
    }
}
