/*
 * Click handler that calls its category fragment's expandCategories on any click, whatever view
 * raised it; the fragment is bound once in the constructor.
 */
package com.syvitia.app.live.ui.home;

import android.view.View;

final class CategoryTabClickListener implements View.OnClickListener {
    private final LiveHomeCategoryFragment fragment;

    public CategoryTabClickListener(LiveHomeCategoryFragment liveHomeCategoryFragment) {
        this.fragment = liveHomeCategoryFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.expandCategories();
    }
}
