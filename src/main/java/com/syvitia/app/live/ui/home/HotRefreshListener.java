/*
 * Advert load callback that tells its hot fragment, through onAdsLoaded, whenever the AdvertView
 * reports onLoaded; it keeps no other state.
 */
package com.syvitia.app.live.ui.home;

import com.syvitia.app.live.ui.advert.AdvertView;

final class HotRefreshListener implements AdvertView.AdvertLoadListener {
    private final LiveHomeHotFragment fragment;

    public HotRefreshListener(LiveHomeHotFragment liveHomeHotFragment) {
        this.fragment = liveHomeHotFragment;
    }

    @Override
    public final void onLoaded() {
        this.fragment.onAdsLoaded();
    }
}
