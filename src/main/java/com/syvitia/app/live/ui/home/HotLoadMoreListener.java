package com.syvitia.app.live.ui.home;

import in.srain.cube.views.loadmore.a;
import in.srain.cube.views.loadmore.c;

/**
 * Passes the argument of a to the hot fragment's handler. The only state it holds is the fragment.
 */
final class HotLoadMoreListener implements c {
    private final LiveHomeHotFragment fragment;

    public HotLoadMoreListener(LiveHomeHotFragment liveHomeHotFragment) {
        this.fragment = liveHomeHotFragment;
    }

    @Override
    public final void a(a loadMoreView) {
        LiveHomeHotFragment.access$4500(this.fragment, loadMoreView);
    }
}
