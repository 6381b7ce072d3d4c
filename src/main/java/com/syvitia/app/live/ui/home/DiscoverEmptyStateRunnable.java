package com.syvitia.app.live.ui.home;

import android.view.View;

/**
 * When run after the labels are laid out, shows the discover fragment's "more" button only
 * when the labels overflow the lines they may use.
 */
final class DiscoverEmptyStateRunnable implements Runnable {
    private final LiveHomeDiscoverFragment owner;

    public DiscoverEmptyStateRunnable(LiveHomeDiscoverFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        LiveHomeDiscoverFragment owner = this.owner;
        // The button is shown (0, VISIBLE) when the label layout reports overflow. Otherwise it
        // is removed from layout (8, GONE).
        if (owner.labelLayout.isOverflow) {
            owner.moreButton.setVisibility(View.VISIBLE);
            return;
        }
        owner.moreButton.setVisibility(View.GONE);
    }
}
