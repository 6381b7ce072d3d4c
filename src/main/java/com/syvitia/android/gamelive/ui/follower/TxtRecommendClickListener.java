package com.syvitia.android.gamelive.ui.follower;

import android.view.View;

/**
 * Sends a header tap to the fragment's current Callback.onMoreClick, reading the callback at click
 * time. Taps only arrive while the header is clickable.
 */
final class TxtRecommendClickListener implements View.OnClickListener {
    private final FollowerTxtRecommendFragment fragment;

    public TxtRecommendClickListener(final FollowerTxtRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.callback.onMoreClick();
    }
}
