/*
 * Confirm handler for the out-of-coins dialogs. It closes the dialog and then starts the purchase
 * screen for a result, with request code 7563, from the owning view's activity.
 */
package com.syvitia.app.live.ui.live;

import android.content.DialogInterface;

import com.syvitia.app.live.ui.profile.balance.PurchaseActivity;

final class PurchaseDialogListener implements DialogInterface.OnClickListener {

    private final LiveBottomDetailView owner;

    public PurchaseDialogListener(LiveBottomDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        PurchaseActivity.startForResult(this.owner.activity, 7563);
    }
}
