/*
 * Declares a hot-live search contract on top of LifecycleHandler: start, stop, refresh, clearData
 * and paged loadHotLives calls, filtered by keyword, game, language, category and clip type, fill
 * lists read through two getters, and HotLiveListener receives loaded lists, paging flags and
 * error codes.
 */
package com.syvitia.app.live.ui.search.page;

import com.syvitia.android.aidlbean.model.AdvertisingItem;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.model.HotLiveBean;

import java.util.List;

public interface HotLiveSearchView extends LifecycleHandler {

    interface HotLiveListener {
        void onListLoaded(List<HotLiveBean> list);
        void onHotLivesLoaded(boolean isFirstPage, boolean hasMore, boolean isRefresh);
        void onHotLiveError(int errCode);
    }

    void start();

    void stop();

    void clearData();

    List<HotLiveBean> getHotLives();

    List<HotLiveBean> getAllHotLives();

    void refresh();

    void loadHotLives(boolean isFirstPage, String keyword, long gameId, long langId);

    void setAdvertisingItems(List<AdvertisingItem> items);

    void setCategoryId(long categoryId);

    void setClipType(int clipType);
}
