package com.syvitia.app.live.ui.search.page;

import com.syvitia.android.aidlbean.model.AdvertisingItem;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.model.HotLiveBean;
import java.util.List;

/**
 * Presenter contract of the hot live tab: pages of hot rooms for a game, tag or keyword, with ads
 * placed among them. Results come back through HotLiveListener.
 */
public interface HotLiveView extends LifecycleHandler {
    interface HotLiveListener {
        void onRefreshDone(boolean isFirstLoad, boolean isSuccess, boolean isHasMore);
        void onHotLiveError(int errCode);
        void onHotLivesLoaded(List<HotLiveBean> liveList);
    }

    void loadHotLives(boolean refresh, String keyword, long filterId, long extraFilterId);
    void showEmptyView();
    void setClipType(int sortType);
    void setCategoryId(long categoryId);
    List<HotLiveBean> getHotLives();
    List<HotLiveBean> getLiveList();
    void showAds(List<AdvertisingItem> list);
    void showLoadingView();
    void refreshList();
    void stopExposureBeat();
}
