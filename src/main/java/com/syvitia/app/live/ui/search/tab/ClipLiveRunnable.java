package com.syvitia.app.live.ui.search.tab;

import android.view.View;
import android.view.ViewGroup;

/**
 * Task that passes its stored container and anchor to SearchClipLiveFragment.access$5100 when run.
 */
final class ClipLiveRunnable implements Runnable {
    private final ViewGroup container;
    private final View anchorView;

    public ClipLiveRunnable(ViewGroup container, View anchorView) {
        this.container = container;
        this.anchorView = anchorView;
    }

    @Override
    public final void run() {
        SearchClipLiveFragment.access$5100(container, anchorView);
    }

}
