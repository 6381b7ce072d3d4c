/*
 * Click handler that forwards any click to its category fragment's hideCategoryMask, whatever view
 * was clicked; the fragment is fixed at construction.
 */
package com.syvitia.app.live.ui.home;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener {
    private final LiveHomeCategoryFragment fragment;

    public CategoryClickListener(LiveHomeCategoryFragment liveHomeCategoryFragment) {
        this.fragment = liveHomeCategoryFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.hideCategoryMask();
    }
}
