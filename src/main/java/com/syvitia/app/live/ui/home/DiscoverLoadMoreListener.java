/*
 * Load-more handler for the discover list: each time the container asks for more, it casts the
 * fragment's presenter to DiscoverView and calls loadLiveLines(false), so that presenter must
 * implement DiscoverView.
 */
package com.syvitia.app.live.ui.home;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import com.syvitia.app.live.ui.home.view2.DiscoverView;

final class DiscoverLoadMoreListener implements LoadMoreHandler {
    private final LiveHomeDiscoverFragment fragment;

    public DiscoverLoadMoreListener(LiveHomeDiscoverFragment liveHomeDiscoverFragment) {
        this.fragment = liveHomeDiscoverFragment;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreView) {
        ((DiscoverView) this.fragment.getPresenter()).loadLiveLines(false);
    }
}
