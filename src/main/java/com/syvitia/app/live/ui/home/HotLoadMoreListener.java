package com.syvitia.app.live.ui.home;

import in.srain.cube.views.loadmore.a;
import in.srain.cube.views.loadmore.c;
import com.syvitia.app.live.ui.home.view2.LiveHomeView;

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
        ((LiveHomeView) this.fragment.getPresenter()).setTopIconsVisible(false);
    }
}
