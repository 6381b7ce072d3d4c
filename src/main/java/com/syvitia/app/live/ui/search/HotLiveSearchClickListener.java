package com.syvitia.app.live.ui.search;

import android.view.View;

/**
 * The type Hot live search click listener.
 */
final class HotLiveSearchClickListener implements View.OnClickListener {

    // Member variables ---------------------------------------------------------------------------

    private final HotLiveSearchActivity activity;

    // Constructors -------------------------------------------------------------------------------

    /**
     * Instantiates a new Hot live search click listener.
     *
     * @param hislActivity the hisl activity
     */
    public HotLiveSearchClickListener(HotLiveSearchActivity hislActivity) {
        // Lets many views share one listener, with the activity telling them apart in onFilterConfirm.
        activity = hislActivity;
    }

    // View.OnClickListener -----------------------------------------------------------------------

    @Override
    public final void onClick(View v) {
        // The clicked view is passed on unchanged so the activity can switch on its id.
        activity.onFilterConfirm(v);
    }
}
