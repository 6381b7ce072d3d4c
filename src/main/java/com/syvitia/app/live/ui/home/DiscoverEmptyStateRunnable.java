package com.syvitia.app.live.ui.home;

/**
 * When run, makes the discover fragment's empty view match its emptyState flag.
 */
final class DiscoverEmptyStateRunnable implements Runnable {
    private final LiveHomeDiscoverFragment owner;

    public DiscoverEmptyStateRunnable(LiveHomeDiscoverFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        LiveHomeDiscoverFragment owner = this.owner;
        // The view is shown (0, VISIBLE) when emptyState reports empty. Otherwise it is removed
        // from layout (8, GONE).
        if (owner.emptyState.isEmpty) {
            owner.emptyView.setVisibility(0);
            return;
        }
        owner.emptyView.setVisibility(8);
    }
}
