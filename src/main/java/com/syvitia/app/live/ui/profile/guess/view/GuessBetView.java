package com.syvitia.app.live.ui.profile.guess.view;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

/**
 * Bet requests; the outcome comes back through BetCallback as the request's return code only.
 */
public interface GuessBetView extends LifecycleHandler {
    /** Creates a guess running from beginTime to endTime (milliseconds) with two options. */
    void placeBet(long beginTime, long endTime, String title, String optionA, String optionB);
    /** Modifies the guess betId the same way. */
    void placeBetWithId(String betId, long beginTime, long endTime, String title, String optionA, String optionB);

    /**
     * Receives only the return code; no response data is passed on.
     */
    interface BetCallback {
        void onBetResult(int ret);
    }
}
