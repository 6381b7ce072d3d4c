/*
 * Positive-button handler of the recharge notice. It dismisses the notice and starts
 * PurchaseActivity for a result with request code 7569.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.syvitia.app.live.ui.profile.balance.PurchaseActivity;

final class RechargeClickListener implements DialogInterface.OnClickListener {
    final Context context;

    RechargeClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        // The context must be an Activity, because it is cast to one to start the purchase for a
        // result.
        PurchaseActivity.startForResult((Activity) context, 7569);
    }
};
