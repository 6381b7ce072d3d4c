package com.syvitia.app.live.ui.home;

import in.srain.cube.views.loadmore.a;
import in.srain.cube.views.loadmore.c;
import com.syvitia.app.live.ui.home.view2.DiscoverView;

/**
 * Hands the argument of a straight to the discover fragment's handler. The only state it holds is
 * the fragment.
 */
final class DiscoverLoadMoreListener implements c {
    private final LiveHomeDiscoverFragment fragment;

    public DiscoverLoadMoreListener(LiveHomeDiscoverFragment liveHomeDiscoverFragment) {
        this.fragment = liveHomeDiscoverFragment;
    }

    @Override
    public final void a(a loadMoreView) {
        ((DiscoverView) this.fragment.getPresenter()).loadLiveLines(false);
    }
}
