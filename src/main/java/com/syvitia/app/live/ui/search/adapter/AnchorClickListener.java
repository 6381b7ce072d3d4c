/*
 * Forwards a tap on a clip row's avatar or anchor name to the adapter's listener as that clip's
 * anchor user name. Nothing happens while no listener is set.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.view.View;

import com.syvitia.android.aidlbean.model.ClipInfo;

final class AnchorClickListener implements View.OnClickListener {
    private final HotLiveClipAdapter adapter;
    private final ClipInfo clip;

    public AnchorClickListener(HotLiveClipAdapter adapter, ClipInfo clip) {
        this.adapter = adapter;
        this.clip = clip;
    }

    @Override
    public final void onClick(View v) {
        // The name is read from the clip captured at bind time.
        final String userName = clip.pcAnchorUserName;
        if (adapter.listener != null) {
            adapter.listener.onAnchorClick(userName);
        }
    }
}
