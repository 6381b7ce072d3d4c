/*
 * Backs a betting-coupon screen with two asynchronous server calls whose answers reach the screen
 * through the callback given at construction. loadCoupons reports the name of the first coupon
 * returned, and exchangeCoins reports the result code of a check made for an amount. Both results
 * arrive later in deliver, not when the method returns.
 */
package com.syvitia.app.live.ui.profile.balance.presenter;

import com.syvitia.android.aidlbean.response.GetMoreBettingPointCouponsResponse;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveBettingApi;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.ui.profile.balance.view.BetCouponView;
import com.syvitia.im.core.listeners.RequestCallback;

public final class BetCouponPresenter extends BaseLifecycleHandler implements BetCouponView {
    /**
     * Set once in the constructor; each deliver checks it for null, so with a null callback
     * results are dropped.
     */
    BetCouponCallback callback;

    public BetCouponPresenter(BetCouponCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void loadCoupons() {
        LiveModule.getInstance().getBettingApi();
        LiveBettingApi.getMoreBettingPointCoupons(1L, 0L, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object data) {
                GetMoreBettingPointCouponsResponse response = (GetMoreBettingPointCouponsResponse) data;
                if (errCode == 0) {
                    // Only a successful response holding at least one entry is reported; a
                    // non-zero code or an empty list produces no callback at all.
                    if (response != null && response.ptList.length > 0) {
                        if (callback != null) {
                            callback.onCouponLoaded(response.ptList[0].pcName);
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void exchangeCoins(double amount) {
        LiveModule.getInstance().getLiveRoomApi();
        LiveRoomApi.check(amount, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object data) {
                if (callback != null) {
                    // Every outcome is forwarded, so the receiver tells success from failure by
                    // the code alone.
                    callback.onExchanged(errCode);
                }
            }
        });
    }
}
