/*
 * Handles a row's play button by telling the listener that playback starts and then that the row
 * was chosen; nothing happens without a listener.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.view.View;

final class PlayButtonClickListener implements View.OnClickListener {
    private final HotLiveClipAdapter adapter;
    private final int position;

    public PlayButtonClickListener(HotLiveClipAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            // The adapter's selection is not changed here; it is left to the listener.
            adapter.listener.onPlayStarted();
            adapter.listener.onItemSelected(position);
        }
    }
}
