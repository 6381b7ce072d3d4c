/*
 * Fetches one batch of point coupons and hands it to the listener given at construction. loadCoins
 * always asks LiveBettingApi.getMoreBettingPointCoupons with both arguments at 0, so every call
 * requests the same batch with no paging state. The request callback is built from
 * getDelegateHelper(), tying delivery to this lifecycle handler.
 */
package com.syvitia.app.live.ui.profile.betbalance.coupon;

import com.syvitia.android.aidlbean.response.GetMoreBettingPointCouponsResponse;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveBettingApi;
import com.syvitia.app.live.ui.profile.betbalance.presenter.MoreCoinView;
import com.syvitia.im.core.listeners.RequestCallback;

import java.util.ArrayList;
import java.util.Collections;

public final class BettingCouponPresenter extends BaseLifecycleHandler implements MoreCoinView {

    MoreCoinView.CoinsListener callback;

    public BettingCouponPresenter(MoreCoinView.CoinsListener callback) {
        this.callback = callback;
    }


    @Override
    public final void loadCoins() {
        LiveModule.getInstance().getBettingApi();
        LiveBettingApi.getMoreBettingPointCoupons(0,0, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object object) {
                // With no listener the response is dropped, since there is nowhere to report it.
                if (callback != null) {
                    GetMoreBettingPointCouponsResponse response = (GetMoreBettingPointCouponsResponse) object;
                    ArrayList records = new ArrayList<>();
                    // On a non-zero code, a null response or a null ptList, records stays empty,
                    // but the listener is still called with the code so it can tell failure from
                    // an empty result.
                    if (code == 0 && response != null && response.ptList != null) {
                        Collections.addAll(records, response.ptList);
                    }
                    callback.onCoinsLoaded(code, records);
                }
            }
        });
    }

}
