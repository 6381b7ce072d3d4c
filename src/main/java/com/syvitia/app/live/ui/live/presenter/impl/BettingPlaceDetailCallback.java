/*
 * Ends the post-bet chain by handing the refreshed betting info to the listener held by the owning
 * BettingPlaceCallback. The listener gets null when the request failed or returned nothing.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import com.syvitia.android.aidlbean.response.GetBettingDetailResponse;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

/**
 * Betting info callback
 */
class BettingPlaceDetailCallback extends RequestCallback {
    final BettingPlaceCallback owner;

    BettingPlaceDetailCallback(BettingPlaceCallback owner, CallbackRegistry c) {
        super(c);
        this.owner = owner;
    }

    @Override
    public void deliver(int iCode, Object reslut) {
        GetBettingDetailResponse resp = (GetBettingDetailResponse) reslut;
        // With no view attached the listener is not called at all, not even with null.
        if (owner.presenter.view == null) {
            return;
        }
        // A successful reply with null tBettingInfo still reaches the listener as null.
        if (iCode == 0 && resp != null) {
            owner.callback.onResult(resp.tBettingInfo);
        } else {
            owner.callback.onResult(null);
        }
    }
}
