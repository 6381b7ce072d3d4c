package com.syvitia.app.live.ui.live;

import android.view.View;

/**
 * Forwards clicks to LiveClipActivity through its onClick and keeps no state.
 */
final class ClipSecondClickListener implements View.OnClickListener {
    private final LiveClipActivity activity;

    public ClipSecondClickListener(LiveClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onClick(view);
    }
}
