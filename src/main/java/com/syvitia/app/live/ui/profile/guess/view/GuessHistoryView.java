/*
 * Declares the history loading call and the callback that receives each page with its result code,
 * error text, refresh flag and whether more pages follow.
 */
package com.syvitia.app.live.ui.profile.guess.view;

import com.syvitia.android.aidlbean.model.BettingInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface GuessHistoryView extends LifecycleHandler {
    void loadHistory(boolean reload);
	
    interface HistoryCallback {
        void onHistoryLoaded(int ret, String detailMsg, boolean refresh, boolean hasMore, List<BettingInfo> list);
    }
}
