/*
 * Refresh callback that routes every onRefresh back to the same LiveHomeFragment's notifyRefresh,
 * adding no work of its own.
 */
package com.syvitia.app.live.ui.home;

final class HomeReloadListener implements LiveHomeFragment.OnRefreshListener {
    private final LiveHomeFragment fragment;

    public HomeReloadListener(LiveHomeFragment liveHomeFragment) {
        this.fragment = liveHomeFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.notifyRefresh();
    }
}
