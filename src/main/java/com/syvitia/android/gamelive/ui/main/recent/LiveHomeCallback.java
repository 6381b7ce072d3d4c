/*
 * A refresh of the live home page also asks LiveTab for the language list, which is reloaded only
 * when empty or stale.
 */
package com.syvitia.android.gamelive.ui.main.recent;

import com.syvitia.app.live.ui.home.LiveHomeFragment;

final class LiveHomeCallback implements LiveHomeFragment.OnRefreshListener {
    private final LiveTab tab;

    public LiveHomeCallback(LiveTab tab) {
        this.tab = tab;
    }

    @Override
    public void onRefresh() {
        tab.requestLangs(false);
    }
}
