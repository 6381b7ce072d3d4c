package com.syvitia.app.live.ui.home;

/**
 * When run, makes the discover fragment's empty view match its emptyState flag.
 */
final class DiscoverEmptyStateRunnable implements Runnable {
    private final LiveHomeDiscoverFragment$5 owner;

    public DiscoverEmptyStateRunnable(LiveHomeDiscoverFragment$5 anonymousClass5) {
        this.owner = anonymousClass5;
    }

    @Override
    public final void run() {
        LiveHomeDiscoverFragment$5 owner = this.owner;
        // The view is shown (0, VISIBLE) when emptyState reports empty. Otherwise it is removed
        // from layout (8, GONE).
        if (owner.this$0.emptyState.isEmpty) {
            owner.this$0.emptyView.setVisibility(0);
            return;
        }
        owner.this$0.emptyView.setVisibility(8);
    }
}
