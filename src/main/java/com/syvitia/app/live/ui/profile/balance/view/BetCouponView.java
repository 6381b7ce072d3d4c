/*
 * Declares the two coupon actions a presenter offers and the callback through which their
 * asynchronous results come back.
 */
package com.syvitia.app.live.ui.profile.balance.view;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface BetCouponView extends LifecycleHandler {
    void loadCoupons();
    void exchangeCoins(double amount);

    interface BetCouponCallback {
        void onCouponLoaded(String couponName);
        void onExchanged(int code);
    }
}
