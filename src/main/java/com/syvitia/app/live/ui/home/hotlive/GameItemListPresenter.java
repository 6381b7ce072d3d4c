/*
 * Loads game items for a category page by page and keeps each category's progress in a static map
 * shared by all instances; GameCategoryPresenter clears that map too. A refresh requests offset 0
 * and replaces the cached list, while a load-more requests the cached nextSkip and appends. The
 * view receives only the page that just arrived. When any instance is destroyed, the map is
 * dropped for every instance, and it is created again lazily.
 */
package com.syvitia.app.live.ui.home.hotlive;

import android.support.v4.util.ArrayMap;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.GameItem;
import com.syvitia.android.aidlbean.request.GetGameItemListRequest;
import com.syvitia.android.aidlbean.response.GetGameItemListResponse;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.DataModule;
import com.syvitia.app.live.core.api2.GameItemListCallback;
import com.syvitia.app.live.ui.home.view2.GameItemListView;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.listeners.RequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GameItemListPresenter extends BaseLifecycleHandler implements GameItemListView {

    /**
     * Static, keyed by category id, and shared by every instance.
     */
    static ArrayMap<Long, GameItemListPresenter.CacheEntry> cache;
    GameItemListView.Callback view;

    public GameItemListPresenter(GameItemListView.Callback callback) {
        view = callback;
        if (cache == null) {
            cache = new ArrayMap<>();
        }
    }

    @Override
    public final void loadGameItems(final long categoryId, final boolean isRefresh) {
        final GameItemListPresenter.CacheEntry cacheEntry = cache != null ? cache.get(categoryId) : null;
        // Example: with a cached nextSkip of 40 and isRefresh false, the request asks for skip 40.
        // A refresh, or a category with no entry, asks for 0.
        final long skip = (!isRefresh && cacheEntry != null) ? cacheEntry.nextSkip : 0;
        DataModule dataModule = LiveModule.getInstance().getDataModule();
        RequestCallback<GetGameItemListResponse> callback = new RequestCallback<GetGameItemListResponse>(getDelegateHelper()) {
            @Override
            public final void deliver(int ret, GetGameItemListResponse getGameItemListResponse) {
                if (cache == null) {
                    cache = new ArrayMap<>();
                }
                // The entry is looked up again at reply time, because the map may have been
                // cleared or replaced since the request was sent.
                GameItemListPresenter.CacheEntry cacheEntry = cache.get(categoryId);
                if (cacheEntry == null) {
                    cacheEntry = new GameItemListPresenter.CacheEntry();
                    // The entry is created even for a failed reply. It then keeps lastUpdateTime
                    // 0, so isCacheExpired still reports it as expired.
                    cache.put(categoryId, cacheEntry);
                }
                if (ret == 0 && getGameItemListResponse != null) {
                    List<GameItem> arrayList;
                    if (getGameItemListResponse.ptGameList != null) {
                        arrayList = new ArrayList(Arrays.asList(getGameItemListResponse.ptGameList));
                    } else {
                        arrayList = null;
                    }
                    boolean hasMore = getGameItemListResponse.iNextSkip != 0;
                    // A refresh, or an entry without a list, replaces the list, even with null.
                    // Otherwise a non-null page is appended to the cached list.
                    if (isRefresh || cacheEntry.list == null) {
                        cacheEntry.list = arrayList;
                    } else if (arrayList != null) {
                        cacheEntry.list.addAll(arrayList);
                    }
                    cacheEntry.lastUpdateTime = System.currentTimeMillis();
                    cacheEntry.nextSkip = getGameItemListResponse.iNextSkip;
                    cacheEntry.hasMore = hasMore;
                    // The last argument is true while the server returns a nonzero next offset.
                    view.onGameItemsLoaded(true, arrayList, categoryId, isRefresh, getGameItemListResponse.iNextSkip != 0);
                    return;
                }
                // On failure the cached entry is left as it was, and the view is told there may be
                // more.
                view.onGameItemsLoaded(false, null, categoryId, isRefresh, true);
            }
        };
        GetGameItemListRequest getGameItemListRequest = new GetGameItemListRequest();
        getGameItemListRequest.iGameCategoryId = categoryId;
        getGameItemListRequest.iSkip = skip;
        ApiManager.getInstance().callApi(NetCmd.MM_GetGameItemList, getGameItemListRequest, new GameItemListCallback(dataModule, callback));
    }

    @Override
    public final GameItemListPresenter.CacheEntry getCache(long categoryId) {
        return cache != null ? cache.get(categoryId) : null;
    }

    // Cached items expire after one hour
    @Override
    public final boolean isCacheExpired(long categoryId) {
        GameItemListPresenter.CacheEntry cacheEntry = cache != null ? cache.get(categoryId) : null;
        // 3600000 ms is one hour. A missing entry counts as expired.
        return cacheEntry == null || System.currentTimeMillis() - cacheEntry.lastUpdateTime >= 3600000;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the shared map for all instances, not just this one.
        cache = null;
    }

    public final static class CacheEntry {

        public long lastUpdateTime;
        public List<GameItem> list;
        public long nextSkip = 0;
        public boolean hasMore = true;
    }
}
