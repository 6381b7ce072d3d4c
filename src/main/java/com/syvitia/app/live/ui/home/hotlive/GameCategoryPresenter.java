/*
 * Loads the game category list, puts an "all" entry with id 0 in front, and keeps the result in
 * categories for getCategories. A loading flag lets only one request run at a time. lastLoadTime
 * lets refreshIfStale reload once a day. Each successful load clears GameItemListPresenter's
 * shared static cache, so item lists are fetched again for the new categories. The selected
 * category id is kept per user in LivePrefs.
 */
package com.syvitia.app.live.ui.home.hotlive;

import android.content.Context;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.GameCategoryItem;
import com.syvitia.android.aidlbean.request.GetGameCategoryItemListRequest;
import com.syvitia.android.aidlbean.response.GetGameCategoryItemListResponse;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.DataModule;
import com.syvitia.app.live.core.api2.GameCategoryItemListCallback;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.live.ui.home.view2.GameCategoryView;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GameCategoryPresenter extends BaseLifecycleHandler implements GameCategoryView {

    /**
     * Null until the first reply arrives, so getCategories can return null.
     */
    List<GameCategoryItem> categories;
    /**
     * Starts at 0, so the first refreshIfStale call always loads.
     */
    long lastLoadTime = 0;
    boolean loading = false;
    GameCategoryView.Callback view;

    public GameCategoryPresenter(GameCategoryView.Callback callback) {
        view = callback;
    }

    @Override
    public final List<GameCategoryItem> getCategories() {
        return categories;
    }

    @Override
    public final void loadCategories() {
        // Calls made while a request is pending are dropped. The flag is cleared only in deliver,
        // so if no reply ever comes, later loads stay blocked.
        if (loading) {
            return;
        }
        loading = true;
        DataModule dataModule = LiveModule.getInstance().getDataModule();
        RequestCallback<GetGameCategoryItemListResponse> callback = new RequestCallback<GetGameCategoryItemListResponse>(getDelegateHelper()) {
            @Override
            public final void deliver(int ret, GetGameCategoryItemListResponse getGameCategoryItemListResponse) {
                loading = false;
                // The time is recorded on failure too, so a failed load also postpones
                // refreshIfStale by a day.
                lastLoadTime = System.currentTimeMillis();
                if (ret == 0 && getGameCategoryItemListResponse != null) {
                    if (GameItemListPresenter.cache != null) {
                        GameItemListPresenter.cache.clear();
                    }
                    if (getGameCategoryItemListResponse.ptList != null) {
                        categories = new ArrayList(Arrays.asList(getGameCategoryItemListResponse.ptList));
                    } else {
                        categories = new ArrayList<>();
                    }
                    GameCategoryItem gameCategoryItem = new GameCategoryItem();
                    gameCategoryItem.iCategoryId = 0;
                    gameCategoryItem.pcName = getAppContext().getString(R.string.gamelive_app_txt_all);
                    // Example: a server list [A, B] becomes [all, A, B], and a null list becomes
                    // [all].
                    categories.add(0, gameCategoryItem);
                    view.onCategoriesLoaded(true, categories);
                } else if (categories == null || categories.isEmpty()) {
                    // Without any cached categories, still offer the "all" entry
                    categories = new ArrayList<>();
                    GameCategoryItem allCategory = new GameCategoryItem();
                    allCategory.iCategoryId = 0;
                    allCategory.pcName = getAppContext().getString(R.string.gamelive_app_txt_all);
                    categories.add(0, allCategory);
                    view.onCategoriesLoaded(true, categories);
                }
            }
        };
        GetGameCategoryItemListRequest getGameCategoryItemListRequest = new GetGameCategoryItemListRequest();
        ApiManager.getInstance().callApi(NetCmd.MM_GetGameCategoryItemList, getGameCategoryItemListRequest, new GameCategoryItemListCallback(dataModule, callback));
    }

    // Reloads the categories at most once a day
    @Override
    public final void refreshIfStale() {
        // 86400000 ms is 24 hours measured from the last reply, whether that reply succeeded or
        // failed.
        if (System.currentTimeMillis() - lastLoadTime >= 86400000) {
            loadCategories();
        }
    }

    @Override
    public final long getSelectedCategoryId() {
        Context context = getAppContext();
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo == null) {
            return 0;
        }
        String username = accountInfo.getUserName();
        if (username == null) {
            return 0;
        }
        // Reads the key with the user name appended, and returns 0 without an account or user
        // name. setSelectedCategoryId writes through putUserPref with the bare key.
        return LivePrefs.getLongPref(context, "key_home_selected_category_id" + username, 0);
    }

    @Override
    public final void setSelectedCategoryId(long categoryId) {
        LivePrefs.putUserPref(getAppContext(), "key_home_selected_category_id", categoryId);
    }
}
