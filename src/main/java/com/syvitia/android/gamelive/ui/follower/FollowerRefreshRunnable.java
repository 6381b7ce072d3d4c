package com.syvitia.android.gamelive.ui.follower;

/**
 * Defers FollowerFragment.access$4300. It keeps the fragment referenced until it runs.
 */
final class FollowerRefreshRunnable  implements Runnable {
    private final FollowerFragment      fragment;
    
    public FollowerRefreshRunnable(final FollowerFragment mFragment) {
        this.fragment = mFragment;
    }
    
    @Override
    public final void run() {
        FollowerFragment.access$4300(this.fragment);
    }
}
