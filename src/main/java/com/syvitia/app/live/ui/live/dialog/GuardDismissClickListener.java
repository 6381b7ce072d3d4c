/*
 * Click handler that dismisses the Dialog held by the given LiveGuardDialog, so that Dialog must
 * already be assigned.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.view.View;

public final class GuardDismissClickListener implements View.OnClickListener {

    final LiveGuardDialog guardDialog;

    public GuardDismissClickListener(LiveGuardDialog guardDialog) {
        this.guardDialog = guardDialog;
    }

    @Override
    public void onClick(View v) {
        guardDialog.dialog.dismiss();

    }

}
