/*
 * Ends the detail-then-ranking chain that BettingDetailCallback starts. It shows the stored
 * betting info together with the ranking list, or with a null list when the ranking request fails.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import com.syvitia.android.aidlbean.response.GetBettingDetailResponse;
import com.syvitia.android.aidlbean.response.GetBettingRankingListResponse;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

/**
 * Ranking list callback
 */
class BettingRankingCallback extends RequestCallback {
    final BettingDetailCallback owner;
    final GetBettingDetailResponse detailResponse;
    /**
     * The code of the detail reply. This callback is only created when that code is 0, so it is 0
     * here.
     */
    final int code;

    BettingRankingCallback(BettingDetailCallback owner, CallbackRegistry c, GetBettingDetailResponse detailResponse, int code) {
        super(c);
        this.owner = owner;
        this.detailResponse = detailResponse;
        this.code = code;
    }

    @Override
    public void deliver(int iCode, Object reslut) {
        GetBettingRankingListResponse resp = (GetBettingRankingListResponse) reslut;
        if (owner.presenter.view == null) {
            return;
        }
        if (iCode == 0 && resp != null) {
            owner.presenter.view.showBettingRanking(iCode, detailResponse.tBettingInfo, resp);
        } else {
            // A ranking failure still shows the betting info, reported under the detail code
            // instead of iCode.
            owner.presenter.view.showBettingRanking(code, detailResponse.tBettingInfo, null);
        }
    }
}
