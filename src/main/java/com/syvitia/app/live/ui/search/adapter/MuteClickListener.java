/*
 * Toggles the mute choice shared by every adapter, redraws this row's mute icon from it, and
 * applies it to the adapter's player when one exists.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.view.View;

final class MuteClickListener implements View.OnClickListener {
    private final HotLiveClipAdapter adapter;
    private final HotLiveClipAdapter.ClipViewHolder holder;

    public MuteClickListener(HotLiveClipAdapter adapter, HotLiveClipAdapter.ClipViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // muteEnabled is static, so this write changes the choice for all adapters and rows.
        adapter.muteEnabled = !adapter.muteEnabled;
        HotLiveClipAdapter.updateMuteIcon(holder.muteView);
        if (adapter.playerView != null) {
            adapter.playerView.setMute(adapter.muteEnabled);
        }
    }
}
