/*
 * Handles a tap on the shared player's video view by clearing the adapter's selection, refreshing
 * the old and tapped rows, stopping and hiding the player, then reporting the tapped position to
 * the listener. Without a listener it does nothing.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.view.View;

final class PlayerCloseClickListener implements View.OnClickListener {
    private final HotLiveClipAdapter adapter;
    private final int position;

    public PlayerCloseClickListener(HotLiveClipAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            if (adapter.selectedPosition >= 0) {
                adapter.refreshItem(adapter.selectedPosition);
            }
            // Cleared before the refreshes take effect, so both rows rebind as unselected and show
            // their previews.
            adapter.selectedPosition = -1;
            adapter.refreshItem(position);
            adapter.playerView.stopVideo();
            adapter.playerView.setVisibility(View.GONE);
            adapter.listener.onItemSelected(position);
        }
    }
}
