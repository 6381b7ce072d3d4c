/*
 * Contract for the category bar: it loads, refreshes and stores the selected category, and reports
 * the list through onCategoriesLoaded.
 */
package com.syvitia.app.live.ui.home.view2;

import com.syvitia.android.aidlbean.model.GameCategoryItem;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface GameCategoryView extends LifecycleHandler {

    interface Callback {
        void onCategoriesLoaded(boolean success, List<GameCategoryItem> list);
    }

    List<GameCategoryItem> getCategories();

    long getSelectedCategoryId();

    void loadCategories();

    void refreshIfStale();

    void setSelectedCategoryId(long categoryId);
}
