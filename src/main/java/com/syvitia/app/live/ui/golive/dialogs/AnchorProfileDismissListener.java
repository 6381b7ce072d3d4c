/*
 * Calls enable on the OrientationHelper stored in an AnchorProfileDialog when a dialog is
 * dismissed, doing nothing if none was stored.
 */
package com.syvitia.app.live.ui.golive.dialogs;

import android.content.DialogInterface;

public final class AnchorProfileDismissListener implements DialogInterface.OnDismissListener {

    final AnchorProfileDialog dialog;

    public AnchorProfileDismissListener(AnchorProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.controller != null) {
            this.dialog.controller.enable();
        }
    }
}
