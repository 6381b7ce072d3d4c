/*
 * The listener holds a strong reference to its fragment for as long as a view keeps it, and it
 * adds no logic of its own.
 */
package com.syvitia.android.gamelive.ui.follower;

import android.view.View;

/**
 * Click handler that forwards the clicked view to FollowerOffFragment.onFollowButtonClick.
 */
final class FollowerOffMoreClickListener  implements View.OnClickListener {
    private final FollowerOffFragment fragment;
    
    public FollowerOffMoreClickListener(final FollowerOffFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        this.fragment.onFollowButtonClick(view);
    }
}
