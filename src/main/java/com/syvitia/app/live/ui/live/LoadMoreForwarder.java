package com.syvitia.app.live.ui.live;

import in.srain.cube.views.loadmore.a;
import in.srain.cube.views.loadmore.c;

/**
 * Passes each load-more callback straight on to the owning ReplayChatView.
 */
final class LoadMoreForwarder implements c {

    private final ReplayChatView owner;

    public LoadMoreForwarder(ReplayChatView owner) {
        this.owner = owner;
    }

    @Override
    public final void a(a container) {
        this.owner.onLoadMore(container);
    }
}
