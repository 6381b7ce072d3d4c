package com.syvitia.app.live.ui.search.tab;

import android.view.View;
import android.view.ViewGroup;

/**
 * Task that removes its stored anchor (the guide view) from its container when run.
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
        container.removeView(anchorView);
    }

}
