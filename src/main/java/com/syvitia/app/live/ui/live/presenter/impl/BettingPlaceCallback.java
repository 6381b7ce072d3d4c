/*
 * Handles the reply to a bet placement. The view is told the result code, and a successful bet
 * starts a fresh betting-detail fetch. BettingPlaceDetailCallback hands that result to the
 * listener kept here.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.ui.profile.guess.LiveGuessDialogs;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

/**
 * Bet placement callback
 */
class BettingPlaceCallback extends RequestCallback {
    final LiveBottomPresenter presenter;
    final LiveGuessDialogs.OnBettingInfoListener callback;

    BettingPlaceCallback(LiveBottomPresenter presenter, CallbackRegistry c, LiveGuessDialogs.OnBettingInfoListener listener) {
        super(c);
        this.presenter = presenter;
        this.callback = listener;
    }

    @Override
    public void deliver(int iCode, Object reslut) {
        if (presenter.view == null) {
            return;
        }
        presenter.view.onBettingPlaced(iCode);
        if (iCode == 0) {
            // The detail is fetched for the bettingId stored by BettingDetailCallback. The
            // listener hears back only when this follow-up request completes, not when the bet
            // itself succeeds.
            LiveModule.getInstance().getBettingApi().getBettingDetail(0, presenter.roomModel.bettingId, new BettingPlaceDetailCallback(this, presenter.getDelegateHelper()));
        }
    }
}
