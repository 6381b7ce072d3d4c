/*
 * Refresh callback for the live home fragment that answers each onRefresh by calling that
 * fragment's notifyRefresh.
 */
package com.syvitia.app.live.ui.home;

final class HomeRefreshListener implements LiveHomeFragment.OnRefreshListener {
    private final LiveHomeFragment fragment;

    public HomeRefreshListener(LiveHomeFragment liveHomeFragment) {
        this.fragment = liveHomeFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.notifyRefresh();
    }
}
