/*
 * Load-more handler that passes each load request, together with its container, on to the owning
 * ReplayChatView's onLoadMore.
 */
package com.syvitia.app.live.ui.live;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class LoadMoreForwarder implements LoadMoreHandler {

    private final ReplayChatView owner;

    public LoadMoreForwarder(ReplayChatView owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer container) {
        this.owner.onLoadMore(container);
    }
}
