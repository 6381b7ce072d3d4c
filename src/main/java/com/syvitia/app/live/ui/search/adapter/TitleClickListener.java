/*
 * Reports a tap on a clip row's title to the adapter's listener through onAvatarClick, with the
 * position captured at bind time. Without a listener the tap is ignored.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.view.View;

final class TitleClickListener implements View.OnClickListener {
    private final HotLiveClipAdapter adapter;
    private final int position;

    public TitleClickListener(HotLiveClipAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAvatarClick(position);
        }
    }
}
