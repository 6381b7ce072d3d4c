/*
 * Handles the betting-detail reply for LiveBottomPresenter. On success it stores the betting id in
 * the room model and chains a ranking-list request, whose callback carries this detail response.
 * Otherwise it tells the view the ranking failed and passes no data.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import com.syvitia.android.aidlbean.response.GetBettingDetailResponse;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

/**
 * Betting detail callback
 */
class BettingDetailCallback extends RequestCallback {
    final LiveBottomPresenter presenter;

    BettingDetailCallback(LiveBottomPresenter presenter, CallbackRegistry c) {
        super(c);
        this.presenter = presenter;
    }

    @Override
    public void deliver(int iCode, Object reslut) {
        GetBettingDetailResponse resp = (GetBettingDetailResponse) reslut;
        if (presenter.view == null) {
            return;
        }
        // Only a successful reply that carries betting info continues the chain; a null response
        // or null tBettingInfo ends it here with a failure report.
        if (iCode == 0 && resp != null && resp.tBettingInfo != null) {
            // BettingPermissionCallback and BettingPlaceCallback later read this bettingId to
            // place the bet and to fetch detail after it.
            presenter.roomModel.bettingId = resp.tBettingInfo.llId;
            LiveModule.getInstance().getBettingApi().getBettingRankingList(presenter.roomModel.studioid, new BettingRankingCallback(this, presenter.getDelegateHelper(), resp, iCode));
        } else {
            presenter.view.showBettingRanking(iCode, null, null);
        }
    }
}
