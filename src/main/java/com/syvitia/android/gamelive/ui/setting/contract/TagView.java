/*
 * Declares a tag view that shows or clears a tag list and fills the tag input. Its callback
 * reports loaded pages with a next-page flag and changes by command flagged by isDel.
 */
package com.syvitia.android.gamelive.ui.setting.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface TagView extends LifecycleHandler {

    void showTags(List<String> tGSetList);
    void clearTags();
    void setTagInput(String tagName);


    interface TagCallback{
        void onTagsLoaded(List<String> list, boolean nextPage);

        void onTagsChanged(int cmd, List<String> list, boolean isDel);
    }
}
