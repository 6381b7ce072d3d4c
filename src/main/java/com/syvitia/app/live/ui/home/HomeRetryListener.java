/*
 * OnRefreshListener bound to one LiveHomeFragment; each onRefresh is passed straight to that
 * fragment's notifyRefresh with no extra steps.
 */
package com.syvitia.app.live.ui.home;

final class HomeRetryListener implements LiveHomeFragment.OnRefreshListener {
    private final LiveHomeFragment fragment;

    public HomeRetryListener(LiveHomeFragment liveHomeFragment) {
        this.fragment = liveHomeFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.notifyRefresh();
    }
}
