/*
 * The fragment reference is fixed at construction and must be non-null, or the first click throws.
 */
package com.syvitia.android.gamelive.ui.follower;

import android.view.View;

/**
 * Click handler that forwards the clicked view to FollowerOffFragment.onHeaderClick.
 */
final class FollowerOffRefreshClickListener  implements View.OnClickListener {
    private final FollowerOffFragment fragment;

    public FollowerOffRefreshClickListener(final FollowerOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.onHeaderClick(view);
    }
}
