/*
 * Handles the two actions of the gift-bag send dialog opened from the floating assist view.
 * Sending goes ahead when the anchor's balance covers the amount; otherwise, or on the add-coin
 * action, it leads to the purchase screen. The assist view supplies the context, and the presenter
 * supplies balance, studio and live state; RechargeClickListener shares both through this object.
 */
package com.syvitia.app.live.ui.widget.floatwindow.goliveassist;

import android.app.Dialog;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;
import com.syvitia.app.live.ui.live.dialog.SendGiftBagDialog;
import com.syvitia.app.live.ui.profile.balance.PurchaseActivity;
import com.pocketsocial.streamcraft.R;

final class GiftBalanceListener implements SendGiftBagDialog.GiftSendListener {
    final GoLiveAssistView2 assistView;

    final GoLivePresenter presenter;

    GiftBalanceListener(GoLiveAssistView2 assistView, GoLivePresenter presenter) {
        this.assistView = assistView;
        this.presenter = presenter;
    }

    @Override
    public void onSend(Dialog dialog, int studioId, int amount) {
        dialog.dismiss();
        // A balance below the amount, e.g. 50 against 100, opens a recharge notice instead of
        // sending; an equal balance sends.
        if (presenter.anchorInfo.getFBalance() < amount) {
            Dialog noticeDialog = DialogUtil.showNoticeDialogRes(assistView.getContext(),
                    R.string.sc_livecontro_txt_box, R.string.live_scene_button_gorecharge,
                    R.string.btn_cancel, new RechargeClickListener(this), null);
            // The notice gets the overlay window type before show(), like the other dialogs opened
            // from the floating assist view.
            DialogUtil.setOverlayWindowType(noticeDialog);
            noticeDialog.show();
        } else {
            presenter.sendGiftBag(studioId, amount, (int)presenter.studioId);
        }
    }

    @Override
    public void onAddCoin(Dialog dialog) {
        dialog.dismiss();
        // The last live status is marked before the purchase screen starts, the same order
        // RechargeClickListener uses.
        presenter.markLastLiveStatus();
        PurchaseActivity.start(assistView.getContext());
    }
}
