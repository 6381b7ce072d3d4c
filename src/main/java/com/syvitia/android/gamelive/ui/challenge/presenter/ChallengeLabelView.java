/*
 * Contract for the tag picker: hot, recent and game tags in one growing list, plus a separate
 * paged search. In ChallengeLabelPresenter, loadHotTags starts the main list and loadMoreTags
 * pages it. searchTags resets the search offset that loadMoreSearchTags then continues from.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter;

import com.syvitia.android.gamelive.ui.challenge.bean.ChallengeLabelBean;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.ArrayList;

public interface ChallengeLabelView extends LifecycleHandler {
    void loadHotTags();
    void loadMoreTags();
    void searchTags(String key);
    void loadMoreSearchTags(String key);
    /**
     * Records a chosen tag in the local recent-tags store.
     */
    void addTagToRecent(String tagName,String tagImgUrl,String tagId);
    interface ChallengeLabelListener {
        void onTagsLoaded(ArrayList<ChallengeLabelBean> list,boolean isLoadMore);
        void onLoadTagsError(int error);
        void onSearchTagsLoaded(ArrayList<ChallengeLabelBean> list,boolean isLoadMore);
        void onMoreSearchTagsLoaded(ArrayList<ChallengeLabelBean> list,boolean isLoadMore);
        void onSearchTagsError(int error);
    }
}
