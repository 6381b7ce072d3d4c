/*
 * Load-more handler for the hot list: when the container requests more, it casts the fragment's
 * presenter to LiveHomeView and calls setTopIconsVisible(false), so the presenter must implement
 * LiveHomeView.
 */
package com.syvitia.app.live.ui.home;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import com.syvitia.app.live.ui.home.view2.LiveHomeView;

final class HotLoadMoreListener implements LoadMoreHandler {
    private final LiveHomeHotFragment fragment;

    public HotLoadMoreListener(LiveHomeHotFragment liveHomeHotFragment) {
        this.fragment = liveHomeHotFragment;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreView) {
        ((LiveHomeView) this.fragment.getPresenter()).setTopIconsVisible(false);
    }
}
