/*
 * Click handler that passes the clicked view itself on to its category fragment's
 * onCategoryLabelClick, rather than a fixed value.
 */
package com.syvitia.app.live.ui.home;

import android.view.View;

final class CategoryItemClickListener implements View.OnClickListener {
    private final LiveHomeCategoryFragment fragment;

    public CategoryItemClickListener(LiveHomeCategoryFragment liveHomeCategoryFragment) {
        this.fragment = liveHomeCategoryFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onCategoryLabelClick(view);
    }
}
