/*
 * Click handler tied to one advertising item: the fragment and the AdvertisingItem are stored at
 * construction, and any click calls the fragment's onAdClick with that item, so each ad view needs
 * its own instance.
 */
package com.syvitia.app.live.ui.home;

import android.view.View;

import com.syvitia.android.aidlbean.model.AdvertisingItem;

final class HotAdvertisingClickListener implements View.OnClickListener {
    private final LiveHomeHotFragment fragment;
    private final AdvertisingItem advertisingItem;

    public HotAdvertisingClickListener(LiveHomeHotFragment liveHomeHotFragment, AdvertisingItem advertisingItem) {
        this.fragment = liveHomeHotFragment;
        this.advertisingItem = advertisingItem;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onAdClick(this.advertisingItem);
    }
}
