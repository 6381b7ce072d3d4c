/*
 * Handles a tap on a clip row's like item by disabling the row's like and collect items, then
 * reporting the bound row position to the adapter's listener, if one is set.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.view.View;

final class LikeClickListener implements View.OnClickListener {
    private final HotLiveClipAdapter adapter;
    private final HotLiveClipAdapter.ClipViewHolder holder;
    private final int position;

    public LikeClickListener(HotLiveClipAdapter adapter, HotLiveClipAdapter.ClipViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The items are disabled even with no listener; the adapter's 713 partial bind enables
        // them again.
        HotLiveClipAdapter.setInteractionEnabled(holder, false);
        if (adapter.listener != null) {
            adapter.listener.onLikeClick(position);
        }
    }
}
