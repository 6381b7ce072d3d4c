package com.syvitia.android.gamelive.ui.follower;

/**
 * Defers FollowerFragment.showRecommendSection. It keeps the fragment referenced until it runs.
 */
final class FollowerClearRunnable  implements Runnable {
    private final FollowerFragment      fragment;
    
    public FollowerClearRunnable(final FollowerFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        this.fragment.showRecommendSection();
    }
}
