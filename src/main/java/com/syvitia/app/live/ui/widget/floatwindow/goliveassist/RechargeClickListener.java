/*
 * Button handler of the low-balance notice: dismisses it, marks the presenter's last live status,
 * then opens the purchase screen, the same steps as onAddCoin.
 */
package com.syvitia.app.live.ui.widget.floatwindow.goliveassist;

import android.content.DialogInterface;

import com.syvitia.app.live.ui.profile.balance.PurchaseActivity;

final class RechargeClickListener implements DialogInterface.OnClickListener {
    final GiftBalanceListener listener;

    RechargeClickListener(GiftBalanceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.presenter.markLastLiveStatus();
        PurchaseActivity.start(listener.assistView.getContext());
    }
}
