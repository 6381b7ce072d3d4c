package com.syvitia.android.gamelive.ui.follower;

import java.util.List;

/**
 * Defers FollowerFragment.showGameSection with the captured list. It holds the fragment until it runs.
 */
final class FollowerDataRunnable  implements Runnable {
    private final FollowerFragment fragment;
    private final List              items;

     public FollowerDataRunnable(final FollowerFragment mFragment, final List items) {
         this.fragment = mFragment;
         this.items = items;
     }

    @Override
    public final void run() {
        this.fragment.showGameSection(this.items);
    }
}
