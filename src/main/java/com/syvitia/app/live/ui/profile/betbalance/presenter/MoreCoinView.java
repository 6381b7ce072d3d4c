/*
 * Presenter contract for loading coin entries: loadCoins starts a load, and CoinsListener receives
 * an error code along with a list of MoreBettingPointCouponsInfo.
 */
package com.syvitia.app.live.ui.profile.betbalance.presenter;

import com.syvitia.android.aidlbean.model.MoreBettingPointCouponsInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface MoreCoinView extends LifecycleHandler {

    void loadCoins();

    interface CoinsListener {
        void onCoinsLoaded(int error, List<MoreBettingPointCouponsInfo> data);
    }
}
