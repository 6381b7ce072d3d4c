/*
 * Backs the mall screen and sends every result through MallCallback: it loads pages of goods, buys
 * goods and reads the wallet balance. nextSkip holds the paging offset and is updated only from
 * successful page responses; a refresh always starts again at offset 0. After a buy succeeds with
 * wealth info, the new balance and total silver are written into the cached UserInfo's
 * profileAnchorInfo. loadBalance later reads those same fields back into balance and totalSilver.
 */
package com.syvitia.app.live.ui.profile.mall.presenter;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.model.GoodsInfo;
import com.syvitia.android.aidlbean.model.LiveWealthInfo;
import com.syvitia.android.aidlbean.response.BuyGoodsResp;
import com.syvitia.android.aidlbean.response.GetMallGoodsByPageResp;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.MallGoodsManager;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

import java.util.Arrays;

public final class MallPresenter extends BaseLifecycleHandler implements MallView {

    MallView.MallCallback callback;
    private double balance;
    private double totalSilver;
    long nextSkip = 0;

    public MallPresenter(MallView.MallCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void loadGoods(final boolean refresh) {
        LiveModule.getInstance().getMallGoodsManager();

        // A refresh ignores nextSkip, so pull-to-refresh always asks for the first page.
        long requestSkip = refresh ? 0 : nextSkip;

        // This local callback hides the field of the same name, which is why the code inside uses
        // MallPresenter.this.callback.
        RequestCallback<GetMallGoodsByPageResp> callback = new RequestCallback<GetMallGoodsByPageResp>(getDelegateHelper()) {

            @Override
            public final void deliver(int errCode, GetMallGoodsByPageResp resp) {
                if (errCode == 0 && resp != null) {
                    // hasMore is true whenever iNextSkip is non-zero, and a missing goods array is
                    // passed on as null, not as an empty list. nextSkip changes only after the
                    // callback returns.
                    MallPresenter.this.callback.onGoodsLoaded(true, resp.ptGoodsList != null ? Arrays.asList(resp.ptGoodsList) : null, refresh, resp.iNextSkip != 0);
                    nextSkip = resp.iNextSkip;
                } else {
                    // A failure reports hasMore as true and leaves nextSkip as it was, so the next
                    // load-more asks for the same page again.
                    MallPresenter.this.callback.onGoodsLoaded(false, null, refresh, true);
                }
            }
        };

        MallGoodsManager.fetchGoodsPage(requestSkip, false, new SimpleApiCallback<GetMallGoodsByPageResp>(callback));
    }

    @Override
    public final void buyGoods(final GoodsInfo goodsInfo, final int reqCoin, boolean isAutoBuy, final int source) {
        // A null goods item returns without any callback.
        if (goodsInfo == null) {
            return;
        }
        LiveModule.getInstance().getMallGoodsManager();

        MallGoodsManager.buyGoods(goodsInfo.iGoodsId, reqCoin, isAutoBuy, new RequestCallback<BuyGoodsResp>(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, BuyGoodsResp resp) {

                // 更新本地账户信息
                if (errCode == 0 && resp != null && resp.tWealthInfo != null) {
                    // The cached profile is updated only when the response succeeded and carries
                    // wealth info.
                    LiveWealthInfo wealthInfo = resp.tWealthInfo;

                    // 更新UserInfo,以便所有地方都可以通用
                    AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
                    if (accountInfo != null) {
                        String userName = accountInfo.getUserName();
                        UserInfo userInfo = ModuleManager.getInstance().getContactManager().getUserInfoWithDetails(userName);
                        if (userInfo != null && userInfo.profileAnchorInfo != null) {
                            userInfo.profileAnchorInfo.setFBalance(wealthInfo.dBalance);
                            userInfo.profileAnchorInfo.setDTotalSilver(wealthInfo.dTotalSilver);
                        }
                    }
                }
                // The callback runs for every result, including errors. If there is no response,
                // wealthInfo is null and the stock falls back to the goods item's own pcStock.
                callback.onBuyResult(errCode, goodsInfo, reqCoin, resp != null ? resp.tWealthInfo : null, resp != null ? resp.pcStock : goodsInfo.pcStock, source);
            }
        });
    }

    @Override
    public final long getBalance() {
        // The cast truncates toward zero, so a balance of 12.9 is returned as 12.
        return (long) balance;
    }

    @Override
    public final void loadBalance() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        // If there is no account, the user name is empty or there is no profile, the method
        // returns without calling onBalanceLoaded.
        if (accountInfo == null) {
            return;
        }
        String userName = accountInfo.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            UserInfo userInfo = ModuleManager.getInstance().getContactManager().getUserInfoWithDetails(userName);
            if (userInfo != null && userInfo.profileAnchorInfo != null) {
                balance = userInfo.profileAnchorInfo.getFBalance();
                totalSilver = userInfo.profileAnchorInfo.getDTotalSilver();
                callback.onBalanceLoaded(balance, totalSilver);
            }
        }
    }
}
