/*
 * Drives the guess management screen. It loads the caller's permission and the paged guess list,
 * sends delete, end and announce requests for single guesses, and reads or syncs an account
 * switch. Every network call is bound to this handler's delegate helper and reports its ret code,
 * plus the arguments it was given, to one GuessInfoCallback, which may be null. Paging state lives
 * only in nextSkip, shared by successive loadInfoHistory calls.
 */
package com.syvitia.app.live.ui.profile.guess.presenter;

import com.syvitia.android.aidlbean.model.BettingInfo;
import com.syvitia.android.aidlbean.response.GetBettingListResponse;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveBettingApi;
import com.syvitia.app.live.core.model.BettingPermissionResult;
import com.syvitia.app.live.ui.profile.guess.view.GuessInfoView;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountModule;

import java.util.ArrayList;
import java.util.Collections;

public final class GuessInfoPresenter extends BaseLifecycleHandler implements GuessInfoView {
    long nextSkip;
    GuessInfoCallback callback;

    public GuessInfoPresenter(GuessInfoCallback callback) {
        this.callback = callback;
        this.nextSkip = 0;
    }
	
    @Override
    public final void loadPermission() {
        LiveModule.getInstance().getBettingApi().getBettingPermission(2L, 0L, new RequestCallback(getDelegateHelper()) {

            @Override
            public final void deliver(int ret, Object data) {
                BettingPermissionResult res = (BettingPermissionResult) data;
                if (callback != null) {
                    if (ret == 0) {
                        // Permission and message are read from the result only when ret is 0; any
                        // other code reports permission 0 and an empty message.
                        callback.onPermissionLoaded(ret, res.permission, res.strErr);
                    } else {
                        callback.onPermissionLoaded(ret, 0, "");
                    }
                }

            }

        });
    }

    @Override
    public final void loadInfoHistory(final boolean refresh) {
        // A refresh restarts at offset 0; otherwise the offset saved by the last successful page
        // is used. A failed page leaves the offset unchanged, so a retry asks for the same page.
        if (refresh){
            nextSkip = 0;
        }
        LiveModule.getInstance().getBettingApi();
        LiveBettingApi.getBettingList(2, nextSkip, new RequestCallback(getDelegateHelper()) {

            @Override
            public final void deliver(int ret, Object data) {
                GetBettingListResponse resp = (GetBettingListResponse)data;
                ArrayList<BettingInfo> list = new ArrayList<BettingInfo>();
                if (ret != 0 || resp == null || resp.ptBettingInfoList == null) {
                    if (callback != null) {
                        callback.onInfoHistoryLoaded(ret, refresh, false, list);
                    }
                } else {
                    Collections.addAll(list, resp.ptBettingInfoList);
                    nextSkip = resp.iNextSkip;
                    if (callback != null) {
                        // hasMore compares the server's skip values: iSkip 20 with iNextSkip 40
                        // means more pages follow, while equal values mean none.
                        callback.onInfoHistoryLoaded(ret, refresh, resp.iSkip != resp.iNextSkip, list);
                    }
                }
            }

        });
    }

    @Override
    public final void queryBetting(String bettingId) {
        LiveModule.getInstance().getBettingApi();
        // The request sent here is deleteBetting, and the callback gets back the same bettingId.
        LiveBettingApi.deleteBetting(bettingId, new RequestCallback(getDelegateHelper()) {

            @Override
            public final void deliver(int ret, Object data) {
                if (callback != null) {
                    callback.onBettingQueried(ret, bettingId);
                }
            }

        });
    }

    @Override
    public final void queryBettingByCode(final String bettingCode) {
        LiveModule.getInstance().getBettingApi();
        // The request sent here is endBetting, keyed by the code, which is passed back to the
        // callback.
        LiveBettingApi.endBetting(bettingCode, new RequestCallback(getDelegateHelper()) {

            @Override
            public final void deliver(int ret, Object data) {
                if (callback != null) {
                    callback.onBettingCodeQueried(ret, bettingCode);
                }
            }

        });
    }

    @Override
    public final void settleBet(final BettingInfo info, final int optionResult) {
        LiveModule.getInstance().getBettingApi();
        // Sends announceBetting with the chosen option result; the callback receives the same info
        // and optionResult it was called with.
        LiveBettingApi.announceBetting(info, optionResult, new RequestCallback(getDelegateHelper()) {

            @Override
            public final void deliver(int ret, Object data) {
                if (callback != null){
                    callback.onSettled(ret, info, optionResult);
                }
            }

        });
    }

    @Override
    public final boolean isSwitchEnabled() {
        AccountModule module = ModuleManager.getInstance().getAccountService();
        // refreshAccountInfo is called before the read, and a null account info or null switch
        // status counts as off. For example, status 0x1001 masked with 0x1000 gives 0x1000, so the
        // switch reads on, while 0x0001 gives 0 and reads off.
        module.refreshAccountInfo();
        return module.accountInfo != null 
               && ((module.accountInfo.getSwitchStatus() == null 
                    ? 0 : module.accountInfo.getSwitchStatus()) & 0x1000) != 0;
    }

    @Override
    public final void setSwitch(int flag, boolean on) {
        // Syncs setting 27 to the on value through the settings sync module and reports only ret.
        Bootstrap.getInstance().getSettingsSyncModule().syncSetting(27, on, new RequestCallback(getDelegateHelper()) {

            @Override
            public final void deliver(int ret, Object data) {
                if (callback != null) {
                    callback.onSwitchSet(ret);
                }
            }

        });
    }
}
