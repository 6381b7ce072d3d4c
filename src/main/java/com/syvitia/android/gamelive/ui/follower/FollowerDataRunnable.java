package com.syvitia.android.gamelive.ui.follower;

import java.util.List;

/**
 * Defers FollowerFragment.access$4200 with the captured list. It holds the fragment until it runs.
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
        FollowerFragment.access$4200(this.fragment, this.items);
    }
}
