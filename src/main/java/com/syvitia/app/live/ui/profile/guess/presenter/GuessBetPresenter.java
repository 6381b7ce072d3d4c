/*
 * Sends create and modify requests for a two-option guess through LiveBettingApi and reports each
 * request's result code to one BetCallback. Both methods follow the same flow: the request is
 * bound to this handler's delegate helper, and deliver forwards only ret, dropping the response
 * data. A null callback means the result goes unreported.
 */
package com.syvitia.app.live.ui.profile.guess.presenter;

import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveBettingApi;
import com.syvitia.app.live.ui.profile.guess.view.GuessBetView;
import com.syvitia.im.core.listeners.RequestCallback;

public final class GuessBetPresenter extends BaseLifecycleHandler implements GuessBetView {
    GuessBetView.BetCallback callback;

    public GuessBetPresenter(GuessBetView.BetCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void placeBet(long beginTime, long endTime, String title, String optionA, String optionB) {
        // The returned API object is not used; the request goes through the static LiveBettingApi
        // method on the next line.
        LiveModule.getInstance().getBettingApi();
        LiveBettingApi.addBetting(beginTime, endTime, title, optionA, optionB, new RequestCallback(this.getDelegateHelper()) {
            @Override
            public final void deliver(int ret, Object data) {
                if (callback != null) {
                    callback.onBetResult(ret);
                }
            }
        });
    }

    @Override
    public final void placeBetWithId(String betId, long beginTime, long endTime, String title, String optionA, String optionB) {
        LiveModule.getInstance().getBettingApi();
        LiveBettingApi.modifyBetting(betId, beginTime, endTime, title, optionA, optionB, new RequestCallback(this.getDelegateHelper()) {
            @Override
            public final void deliver(int ret, Object data) {
                if (callback != null) {
                    callback.onBetResult(ret);
                }
            }
        });
    }
}
