package com.syvitia.app.live.ui.search.tab;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click listener that passes its stored container and anchor, plus the clicked view, to
 * SearchClipLiveFragment.access$5000.
 */
final class ClipLiveClickListener implements View.OnClickListener {
    private final ViewGroup container;
    private final View anchorView;

    public ClipLiveClickListener(ViewGroup container, View anchorView) {
        this.container = container;
        this.anchorView = anchorView;
    }

    @Override
    public final void onClick(View view) {
        SearchClipLiveFragment.access$5000(container, anchorView, view);
    }

}
