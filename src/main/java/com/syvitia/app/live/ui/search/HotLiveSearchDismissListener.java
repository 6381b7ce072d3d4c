package com.syvitia.app.live.ui.search;

import android.widget.PopupWindow;

/**
 * The type Hot live search dismiss listener.
 */
final class HotLiveSearchDismissListener implements PopupWindow.OnDismissListener {

    // Member variables ---------------------------------------------------------------------------

    /**
     * The owning activity.
     */
    private final HotLiveSearchActivity activity;

    // Constructors -------------------------------------------------------------------------------

    /**
     * Instantiates a new Hot live search dismiss listener.
     *
     * @param hislActivity the hisl activity
     */
    public HotLiveSearchDismissListener(HotLiveSearchActivity hislActivity) {
        // The listener keeps this activity for as long as the popup holds the listener.
        activity = hislActivity;
    }

    // PopupWindow.OnDismissListener --------------------------------------------------------------

    @Override
    public final void onDismiss() {
        // Sends every popup dismissal to the activity, however the popup was closed.
        activity.onFilterDismiss();
    }
}
