package com.syvitia.android.gamelive.ui.follower;

/**
 * Defers FollowerFragment.showOffLiveSection. It keeps the fragment referenced until it runs.
 */
final class FollowerRefreshRunnable  implements Runnable {
    private final FollowerFragment      fragment;
    
    public FollowerRefreshRunnable(final FollowerFragment mFragment) {
        this.fragment = mFragment;
    }
    
    @Override
    public final void run() {
        this.fragment.showOffLiveSection();
    }
}
