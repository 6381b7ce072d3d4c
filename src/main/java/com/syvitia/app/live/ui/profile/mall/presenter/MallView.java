/*
 * Defines the contract between the mall screen and its presenter. The screen calls the load, buy
 * and balance methods, and each result arrives later through MallCallback instead of as a return
 * value.
 */
package com.syvitia.app.live.ui.profile.mall.presenter;

import com.syvitia.android.aidlbean.model.GoodsInfo;
import com.syvitia.android.aidlbean.model.LiveWealthInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface MallView extends LifecycleHandler {

    /**
     * 加载物品列表
     *
     * @param isRefresh    是否刷新第一页
     */
    void loadGoods(boolean isRefresh);

    /**
     * 购买物品
     *
     * @param goodsInfo 物品
     */
    void buyGoods(final GoodsInfo goodsInfo, int reqCoin, boolean isAutoBuy, int source);

    /**
     * Returns the balance from the most recent balance load as a whole number.
     */
    long getBalance();

    /**
     * 加载钱包余额
     */
    void loadBalance();

    /**
     * onGoodsLoaded, onBuyResult and onBalanceLoaded are the only channels through which request
     * results reach the screen.
     */
    interface MallCallback {
        /**
         * 物品列表加载完成
         */
        void onGoodsLoaded(boolean success, List<GoodsInfo> goodsInfoList, boolean isRefresh, boolean hasMore);

        /**
         * 购买结果
         */
        void onBuyResult(int code, GoodsInfo goodsInfo, int iCount, LiveWealthInfo wealthInfo, String stock, int source);

        /**
         * 加载钱包完成
         */
        void onBalanceLoaded(double balance, double totalSilver);
    }
}
