package com.syvitia.app.live.ui.profile.guess.view;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

/**
 * Bet requests; the outcome comes back through BetCallback as the request's return code only.
 */
public interface GuessBetView extends LifecycleHandler {
    void placeBet(long liveId, long bettingId, String bettingOption, String point, String title);
    void placeBetWithId(String betId, long liveId, long bettingId, String bettingOption, String point, String title);

    /**
     * Receives only the return code; no response data is passed on.
     */
    interface BetCallback {
        void onBetResult(int ret);
    }
}
