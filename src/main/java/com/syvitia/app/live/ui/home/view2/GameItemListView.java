/*
 * Contract for per-category game item pages, with a cache the screen can read and check for expiry
 * before it asks to load.
 */
package com.syvitia.app.live.ui.home.view2;

import com.syvitia.android.aidlbean.model.GameItem;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.ui.home.hotlive.GameItemListPresenter;

import java.util.List;

public interface GameItemListView extends LifecycleHandler {

    interface Callback {
        /**
         * GameItemListPresenter passes whether the server gave a nonzero next offset as the last
         * argument, or true after a failure.
         */
        void onGameItemsLoaded(boolean success, List<GameItem> list, long categoryId, boolean isRefresh, boolean ignored);
    }

    GameItemListPresenter.CacheEntry getCache(long categoryId);

    boolean isCacheExpired(long categoryId);

    void loadGameItems(long categoryId, boolean isRefresh);
}
