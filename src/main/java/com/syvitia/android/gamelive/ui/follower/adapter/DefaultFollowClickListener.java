/*
 * Relays a click to the FollowerAdapter's listener as onAddFollowerClick. The listener is read at
 * click time, so while it is null the click does nothing.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.view.View;

final class DefaultFollowClickListener implements View.OnClickListener {

    private final FollowerAdapter adapter;

    public DefaultFollowClickListener(FollowerAdapter adapter) { this.adapter = adapter; }

    @Override
    public final void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onAddFollowerClick();
        }
    }
}
