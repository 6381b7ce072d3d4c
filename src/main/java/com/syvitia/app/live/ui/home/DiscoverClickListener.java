/*
 * Click handler that calls toggleLabels on its discover fragment for every click and ignores the
 * clicked view; one listener serves one fragment instance.
 */
package com.syvitia.app.live.ui.home;

import android.view.View;

final class DiscoverClickListener implements View.OnClickListener {
    private final LiveHomeDiscoverFragment fragment;

    public DiscoverClickListener(LiveHomeDiscoverFragment liveHomeDiscoverFragment) {
        this.fragment = liveHomeDiscoverFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.toggleLabels();
    }
}
