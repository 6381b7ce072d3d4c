package com.syvitia.app.live.ui.search.tab;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click listener that passes its stored container and anchor, plus the clicked view, to
 * the guide container, which removes the anchor (the guide view) from it.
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
        container.removeView(anchorView);
    }

}
