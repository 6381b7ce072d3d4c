/*
 * Click handler for one fixed LiveTag: the fragment and tag are captured at construction, and
 * every click calls the fragment's openTag with that tag, whatever view was clicked.
 */
package com.syvitia.app.live.ui.home;

import android.view.View;

import com.syvitia.android.aidlbean.model.LiveTag;

final class DiscoverTagClickListener implements View.OnClickListener {
    private final LiveHomeDiscoverFragment fragment;
    private final LiveTag tag;

    public DiscoverTagClickListener(LiveHomeDiscoverFragment liveHomeDiscoverFragment, LiveTag liveTag) {
        this.fragment = liveHomeDiscoverFragment;
        this.tag = liveTag;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openTag(this.tag);
    }
}
