/*
 * Loads the paged guess history list, waiting for login first when needed, and hands each page to
 * a HistoryCallback. loadHistory keeps the paging offset in nextSkip; a refresh resets it to zero
 * and a successful page moves it to the server's next skip. While the user is not logged in, the
 * call is parked: the refresh flag is saved and loginRetry polls on the main looper every second.
 * Once logged in, it calls loadHistory again with the saved flag.
 */
package com.syvitia.app.live.ui.profile.guess.presenter;

import android.os.Handler;
import android.os.Looper;

import com.syvitia.android.aidlbean.model.BettingInfo;
import com.syvitia.android.aidlbean.response.GetBettingListResponse;
import com.syvitia.android.im.aidl.LibJavaCallC;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveBettingApi;
import com.syvitia.app.live.ui.profile.guess.view.GuessHistoryView;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.util.Logger;

import java.util.ArrayList;
import java.util.Collections;

public final class GuessHistoryPresenter extends BaseLifecycleHandler implements GuessHistoryView {
    Handler mHandler;
    Runnable loginRetry;
    HistoryCallback callback;
    long nextSkip;
    /**
     * Refresh flag of the most recent call made before login, replayed by loginRetry.
     */
    boolean retryRefresh;

    public GuessHistoryPresenter(HistoryCallback callback) {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.loginRetry = new Runnable() {
            @Override
            public final void run() {
                // Removing pending posts of this runnable first folds repeated loadHistory calls
                // made before login into a single retry chain.
                mHandler.removeCallbacks(loginRetry);
                if (!LibJavaCallC.isLogined()) {
                    mHandler.postDelayed(loginRetry, 1000L);
                } else {
                    loadHistory(retryRefresh);
                }
            }
        };
        this.callback = callback;
    }
	
    @Override
    public final void loadHistory(final boolean refresh) {
        if (refresh){
            nextSkip = 0;
        }
        if (!LibJavaCallC.isLogined()) {
            this.retryRefresh = refresh;
            this.mHandler.postDelayed(this.loginRetry, 1000L);
        } else {
            LiveModule.getInstance().getBettingApi();
            LiveBettingApi.getBettingList(1L, nextSkip, new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int ret, Object data) {
                    GetBettingListResponse resp = (GetBettingListResponse)data;
                    Logger.e("LiveGuessHistoryPresenter", "loaddata ret:" + ret);
                    ArrayList<BettingInfo> list = new ArrayList<BettingInfo>();
                    // On any failure the offset is left unchanged, so the next call asks for the
                    // same page again. The callback gets an empty list, hasMore false and the
                    // server's error text, or an empty string when any link of that chain is null.
                    if (ret != 0 || resp == null || resp.ptBettingInfoList == null) {
                        if (callback != null) {
                            String tip = (resp == null 
                                          || resp.tBaseResponse == null 
                                          || resp.tBaseResponse.tErrMsg == null) 
                            ? "" : resp.tBaseResponse.tErrMsg.pcBuff;
                            callback.onHistoryLoaded(ret, tip, refresh, false, list);
                        }
                    } else {
                        Collections.addAll(list, resp.ptBettingInfoList);
                        nextSkip = resp.iNextSkip;
                        if (callback != null) {
                            // hasMore is true when the page moved the offset, for example iSkip 0
                            // with iNextSkip 20; equal values mean the end.
                            callback.onHistoryLoaded(ret, "", refresh, resp.iSkip != resp.iNextSkip, list);
                        }
                    }
                }
            });
        }
    }
}
