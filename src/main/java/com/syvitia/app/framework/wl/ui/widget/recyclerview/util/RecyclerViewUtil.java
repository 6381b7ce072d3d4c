package com.syvitia.app.framework.wl.ui.widget.recyclerview.util;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

/**
 * Setup shared by the lists that are updated in place, such as chat lists.
 */
public final class RecyclerViewUtil {

    private RecyclerViewUtil() {
    }

    /**
     * Rows updated in place are redrawn without the change cross-fade, so a list that changes
     * often does not flicker.
     */
    public static void configure(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }
}
