/*
 * Does the same relay for type 8 empty rows: a click calls onAddFollowerClick on the adapter's
 * current listener, and is skipped while that listener is null.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.view.View;

final class EmptyStateClickListener implements View.OnClickListener {

    private final FollowerAdapter adapter;

    public EmptyStateClickListener(FollowerAdapter adapter) { this.adapter = adapter; }

    @Override
    public final void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onAddFollowerClick();
        }
    }
}
